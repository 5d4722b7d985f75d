/*
 * Handles the reply to saving pre-voice material and acts on it only while the bean's MD5 still
 * matches the activity's current audio key. The bean and activity are reached through
 * SavePreVoiceCallback and its RecommendUploadCallback.
 */
package app.generate.internal;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

import app.api.ApiCallback;

public final class Md5CheckCallback extends ApiCallback {
    public final SavePreVoiceCallback outer;

    public Md5CheckCallback(SavePreVoiceCallback savePreVoiceCallback) {
        this.outer = savePreVoiceCallback;
    }

    @Override
    public final void onFailure(String message, int code) {
        // A stale reply, whose MD5 no longer matches, leaves uploadStatus untouched.
        if (TextUtils.equals(this.outer.outer.bean.getMd5(), this.outer.outer.activity.buildAudioKey())) {
            this.outer.outer.activity.uploadStatus = 2;
        }
    }

    @Override
    public final void onSuccess(Object o) {
        BaseResponseBean responseBean = (BaseResponseBean) o;
        if (TextUtils.equals(this.outer.outer.bean.getMd5(), this.outer.outer.activity.buildAudioKey())) {
            this.outer.outer.activity.uploadStatus = 3;
            return;
        }
        // When a success arrives for audio that is no longer current, both stored upload URLs are
        // cleared.
        GenerateActivity generateActivity = this.outer.outer.activity;
        generateActivity.uploadedVoiceUrl = null;
        generateActivity.uploadedCaptionUrl = null;
    }
}
