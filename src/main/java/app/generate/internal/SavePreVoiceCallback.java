/*
 * Second step of the recommended-voice upload. When the reply carrying a URL arrives, it stores
 * that URL if the audio is still current. It then saves the pre-voice material built from the bean
 * and the activity, and Md5CheckCallback handles that reply. A failure sets uploadStatus to 2 only
 * for current audio.
 */
package app.generate.internal;

import app.rx.SchedulerTransformer;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.SavePreVoiceMaterialParams;

import java.util.Objects;

import app.util.StringUtils;

import api.DigitalHumanRepository;

import app.api.ApiCallback;

public final class SavePreVoiceCallback extends ApiCallback {

    public final String text;
    public final RecommendUploadCallback outer;

    public SavePreVoiceCallback(RecommendUploadCallback recommendUploadCallback, String str) {
        this.outer = recommendUploadCallback;
        this.text = str;
    }

    @Override
    public final void onSuccess(Object o) {
        BaseResponseBean responseBean = (BaseResponseBean) o;
        // The bean's MD5 is compared with the activity's current audio key; a mismatch means the
        // reply belongs to earlier audio, so the URL is not stored.
        if (TextUtils.equals(this.outer.bean.getMd5(), this.outer.activity.buildAudioKey())) {
            this.outer.activity.uploadedCaptionUrl = (String) responseBean.getData();
        }
        String data = (String) responseBean.getData();
        RecommendUploadCallback recommendUploadCallback = this.outer;
        DigitalHumanRepository digitalHumanRepository = recommendUploadCallback.activity.helper;
        Long selectAudioId = recommendUploadCallback.bean.getSelectAudioId();
        String audioUrl = this.outer.bean.getAudioUrl();
        String txt = this.outer.bean.getTxt();
        Integer digitalHumanId = this.outer.activity.digitalHumanId;
        String text = this.text;
        // The save request is sent even for stale audio, and Md5CheckCallback repeats the key
        // check on its reply.
        Md5CheckCallback md5CheckCallback = new Md5CheckCallback(this);
        Objects.requireNonNull(digitalHumanRepository);
        SavePreVoiceMaterialParams params = new SavePreVoiceMaterialParams();
        params.setVoiceId(selectAudioId);
        params.setVoiceUrl(audioUrl);
        params.setTxt(txt);
        params.setDigitalHumanId(digitalHumanId);
        params.setVoiceUrl(text);
        // The request runs through SchedulerTransformer, and the callback is then registered with
        // the repository through addSubscription.
        digitalHumanRepository.api.savePreVoiceMaterial(params).compose(new SchedulerTransformer<>()).subscribe(md5CheckCallback);
        digitalHumanRepository.addSubscription(md5CheckCallback);
    }

    @Override
    public final void onFailure(String message, int code) {
        if (TextUtils.equals(this.outer.bean.getMd5(), this.outer.activity.buildAudioKey())) {
            this.outer.activity.uploadStatus = 2;
        }
    }
}
