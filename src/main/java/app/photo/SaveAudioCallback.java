/*
 * After the server accepts a save, stores the activity's chosen audio and hands over to
 * GeneratingActivity. The audio id, URL and name are copied into a CustomerPhotoDetailCGBean,
 * serialized with Gson and written under the key CustomerAudioDetailCGBean in the private cx_data
 * preferences file. Then GeneratingActivity starts with the generateId given at construction, and
 * this activity finishes. Failure only shows an app toast.
 */
package app.photo;

import android.content.Context;
import android.content.SharedPreferences;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.CustomerPhotoDetailCGBean;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;
import com.google.gson.Gson;

public final class SaveAudioCallback extends ApiCallback<BaseResponseBean> {

    public final CustomPhotoDetailActivity activity;

    public final long generateId;

    public SaveAudioCallback(CustomPhotoDetailActivity activity, long generateId) {
        this.activity = activity;
        this.generateId = generateId;
    }

    @Override
    public final void onSuccess(BaseResponseBean data) {
        CustomPhotoDetailActivity detail = activity;
        CustomerPhotoDetailCGBean customerAudioDetailCgBean = new CustomerPhotoDetailCGBean();
        customerAudioDetailCgBean.setAudioId(detail.audioId);
        customerAudioDetailCgBean.setAudioUrl(detail.audioUrl);
        customerAudioDetailCgBean.setVoiceName(detail.audioName);
        Context context = detail.getSafeContext();
        // A null context skips only the preference write. The next activity is still started and
        // this one finished.
        if (context != null) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("cx_data", Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("CustomerAudioDetailCGBean", new Gson().toJson(customerAudioDetailCgBean)).apply();
        }
        GeneratingActivity.start(this.activity, generateId);
        this.activity.finish();
    }

    @Override
    public final void onFailure(String errorMessage, int i) {
        ToastUtils.showAppToast(errorMessage);
    }

}
