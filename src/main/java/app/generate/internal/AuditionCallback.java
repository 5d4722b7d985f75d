/*
 * Handles the reply to the audition preview request that a material row starts. On success it
 * reads the platform voice URL from the response. If the row is still loading under the same
 * voice, it plays that URL through the shared music player. If no URL came back, it falls back to
 * having the activity generate the audio. An error always shows a toast, but it clears the markers
 * only for that same still-current row.
 */
package app.generate.internal;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.AuditionBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;

import app.api.ApiCallback;
import app.callback2.ActionCallback;

public final class AuditionCallback extends ApiCallback {

    public final GenerateActivity activity;
    public final int selectId;
    public final long voiceId;
    public final String txt;

    public AuditionCallback(GenerateActivity activity, int selectId, long voiceId, String txt) {
        this.activity = activity;
        this.selectId = selectId;
        this.voiceId = voiceId;
        this.txt = txt;
    }

    @Override
    public final void onSuccess(Object o) {
        BaseResponseBean response = (BaseResponseBean) o;
        // A null response or null data leaves the URL null, which takes the generation branch
        // below.
        String platformVoiceUrl = null;
        if (response != null && response.getData() != null) {
            platformVoiceUrl = ((AuditionBean) response.getData()).getPlatformVoiceUrl();
        }
        // Stale replies are dropped here. If the user tapped another row or picked another voice
        // while the request was in flight, loadingPosition or activity.voiceId no longer matches
        // the values captured at construction.
        if (selectId == activity.adapter.loadingPosition && voiceId == activity.voiceId) {
            try {
                if (!TextUtils.isEmpty(platformVoiceUrl)) {
                    activity.adapter.setLoadingPosition(-1);
                    activity.adapter.setPlayingPosition(selectId);
                    MusicPlayer.MusicPlayerHolder.INSTANCE.play(platformVoiceUrl, new ActionCallback(this, 1));
                } else {
                    // An empty or missing URL makes the activity synthesise txt itself, with false
                    // as the first flag.
                    activity.generateAudio(false, txt, selectId, voiceId);
                }
            } catch (Throwable th) {
                // Any failure while starting playback resets both markers, so the row does not
                // stay stuck loading.
                activity.adapter.setLoadingPosition(-1);
                activity.adapter.setPlayingPosition(-1);
            }
        }
    }

    @Override
    public final void onError(String msg, int code) {
        ToastUtils.showAppToast(msg);
        if (selectId == activity.adapter.loadingPosition && voiceId == activity.voiceId) {
            activity.adapter.setPlayingPosition(-1);
            activity.adapter.setLoadingPosition(-1);
        }
    }

}
