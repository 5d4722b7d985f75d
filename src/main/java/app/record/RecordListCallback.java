/*
 * Fills the activity's audio adapter with the list from a successful API response, and shows a
 * toast when the response is null or the call reports an error.
 */
package app.record;

import app.api.ApiCallback;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.record.ModeledAudioActivity;
import com.soltevik.bkgc.util.ToastUtils;

import java.util.List;

public final class RecordListCallback extends ApiCallback {
    public final ModeledAudioActivity activity;

    public RecordListCallback(ModeledAudioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponseBean data = (BaseResponseBean) o;
        if (data == null) {
            ToastUtils.showToast(activity.getSafeContext(), "获取失败");
            return;
        }
        // The data is cast to a raw List and passed whole to setItems.
        activity.adapter.setItems((List) data.getData());
    }

    @Override
    public void onError(String message, int code) {
        // The server or client error message is shown as it arrives; the code is ignored.
        ToastUtils.showToast(activity.getSafeContext(), message);
    }

}
