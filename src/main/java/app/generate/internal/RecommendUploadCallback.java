/*
 * Continues the upload chain for generated audio of recommended text. When the audio upload
 * succeeds, the returned URL is recorded, and the subtitle file is uploaded under the same md5 and
 * start time through SavePreVoiceCallback.
 */
package app.generate.internal;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.speech.UploadRecommendTaskBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

import app.api.ApiCallback;

public final class RecommendUploadCallback extends ApiCallback {

    public final GenerateActivity activity;
    public final UploadRecommendTaskBean bean;
    public final long startTime;

    public RecommendUploadCallback(GenerateActivity activity, UploadRecommendTaskBean bean, long startTime) {
        this.activity = activity;
        this.bean = bean;
        this.startTime = startTime;
    }

    @Override
    public final void onSuccess(Object o) {
        BaseResponseBean response = (BaseResponseBean) o;
        // The URL becomes uploadedVoiceUrl only while this upload's md5 still equals the
        // activity's current audio key. A stale upload still goes on to upload its subtitle.
        if (TextUtils.equals(bean.getMd5(), activity.buildAudioKey())) {
            activity.uploadedVoiceUrl = (String) response.getData();
        }
        String data = (String) response.getData();
        activity.helper.uploadMaterial(
                "output/app/audio/recommend", bean.getMd5(), startTime, bean.getSubtitle(), new SavePreVoiceCallback(this, data));
    }

    @Override
    public final void onError(String msg, int code) {
        // Failures for a stale key are ignored. For the current key uploadStatus becomes 2, where
        // UploadListener set 1 when the upload began.
        if (!TextUtils.equals(bean.getMd5(), activity.buildAudioKey())) {
            return;
        }
        activity.uploadStatus = 2;
    }

}
