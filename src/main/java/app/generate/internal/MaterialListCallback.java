/*
 * Applies the first record of a fetched list as the activity's current voice. The record's id
 * becomes voiceId, and the JSON in its extData supplies the title shown in audioTypeText and the
 * content kept as voiceUrl. A null or empty list leaves the activity unchanged, and errors are
 * ignored.
 */
package app.generate.internal;

import app.api.ApiCallback;
import com.google.gson.Gson;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

import java.util.List;

public final class MaterialListCallback extends ApiCallback {

    public final GenerateActivity activity;

    public MaterialListCallback(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        List<DigitalMaterialListBean.RecordsBean> records = ((DigitalMaterialListBean) ((BaseResponseBean) o).getData())
                .getRecords();
        if (records != null && !records.isEmpty()) {
            DigitalMaterialListBean.RecordsBean first = records.get(0);
            String detailString = first.getExtData();
            MaterialDetailBean detail = new Gson().fromJson(detailString, MaterialDetailBean.class);
            String type = detail.getTitle();
            // Until a non-empty list arrives, voiceId keeps its earlier value; a negative value
            // makes the generate button ask for a voice.
            activity.voiceId = first.getId();
            activity.voiceUrl = detail.getContent();
            activity.audioTypeText.setText(type);
        }
    }

    @Override
    public final void onError(String msg, int code) {
    }

}
