/*
 * Receives the result of a clone TTS task query for GenerateHumanActivity and picks the next step.
 * While the audio URL is missing it queries again after ten seconds; otherwise it plays the audio
 * for a waiting listen request or moves on through pollTtsStatus. The two flags choose the active
 * path, and every DelayedTask repost carries them unchanged, so a polling chain keeps its mode
 * until it ends. The shared activity fields isWaiting, isPlaying, ttsId, ttsUrl and ttsDuration
 * are read and written here.
 */
package app.generate;

import android.os.Handler;
import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneTaskTtsBean;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.callback.CallbackRouter;
import app.media.MusicPlayer;
import app.api.ApiCallback;
import app.dialog.LoadingDialog;

public final class CloneTaskCallback extends ApiCallback<BaseResponseBean<CloneTaskTtsBean>> {
    public final GenerateHumanActivity activity;
    public final boolean flagOne;
    public final boolean flagTwo;
    
    public CloneTaskCallback(GenerateHumanActivity activity, boolean flagOne, boolean flagTwo) {
        super();
        this.activity = activity;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }
    
    @Override 
    public final void onFailure(String message, int code) {
        // With flagOne set, a failure that arrives after isWaiting was already cleared is dropped
        // entirely: no state reset, no dialog dismissal and no toast, even when flagTwo is also
        // set.
        if (this.flagOne) {
            if (!this.activity.isWaiting) {
                return;
            }
            this.activity.isWaiting = false;
            this.activity.isPlaying = false;
            this.activity.updateListenState(0);
        }
        if (this.flagTwo) {
            // The loading dialog is dismissed only on the flagTwo path.
            LoadingDialog.dismiss();
        }
        ToastUtils.showToast(this.activity.getSafeContext(), message);
    }
    
    @Override 
    public final void onSuccess(BaseResponseBean<CloneTaskTtsBean> response) {
        if (response == null || response.getData() == null) {
            Handler handler = this.activity.handler;
            // An empty reply is treated as "not ready yet". Kind 0 sends the DelayedTask back to
            // queryTtsTask in 10 seconds with the same flags.
            handler.postDelayed(new DelayedTask(this, this.flagOne, this.flagTwo, 0), 10000L);
        } else {
            CloneTaskTtsBean data = response.getData();
            // Id, URL and duration are stored before the URL check, so GenerateClickListener can
            // later resume from the stored id even when the audio was not ready.
            this.activity.ttsId = data.getId();
            this.activity.ttsUrl = data.getTargetVoiceUrl();
            this.activity.ttsDuration = data.getTargetVoiceDurationSecond();
            if (TextUtils.isEmpty(data.getTargetVoiceUrl())) {
                // Audio not ready yet, ask again later
                Handler handler = this.activity.handler;
                handler.postDelayed(new DelayedTask(this, this.flagOne, this.flagTwo, 0), 10000L);
            } else if (this.flagOne) {
                // Playback starts only if the listen request is still waiting; otherwise the
                // stored result stays and nothing plays. Because this is an else-if chain, flagTwo
                // is not consulted once flagOne is set.
                if (this.activity.isWaiting) {
                    this.activity.isWaiting = false;
                    this.activity.isPlaying = true;
                    this.activity.updateListenState(2);
                    MusicPlayer.MusicPlayerHolder.INSTANCE.play(this.activity.ttsUrl, new CallbackRouter(this, 4));
                }
            } else if (this.flagTwo) {
                // Example: flagOne false, flagTwo true and a non-empty URL reach this call with
                // the returned duration in seconds.
                GenerateHumanActivity.pollTtsStatus(this.activity, data.getTargetVoiceDurationSecond());
            }
        }
    }
}
