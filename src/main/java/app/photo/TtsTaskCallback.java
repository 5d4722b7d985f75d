/*
 * Handles one reply of a voice-synthesis task query for the detail activity. The constructor fixes
 * showLoading to true and dismissOnDone to false. So a ready voice URL ends submission, sets
 * listen state 2 and plays the voice, while an empty URL reschedules
 * CustomPhotoDetailActivity.queryTtsResult on the activity's handler. A reply without data resets
 * the editing state and sets listen state 0.
 */
package app.photo;

import android.os.Handler;
import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneTaskTtsBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.zenviren.CallbackDispatcher;
import app.dialog.LoadingDialog;
import app.media.MusicPlayer;
import app.api.ApiCallback;

public final class TtsTaskCallback extends ApiCallback<BaseResponseBean<CloneTaskTtsBean>> {

    public final CustomPhotoDetailActivity activity;

    public TtsTaskCallback(CustomPhotoDetailActivity activity) {
        this.activity = activity;
        showLoading = true;
        dismissOnDone = false;
    }

    public final boolean showLoading;

    public final boolean dismissOnDone;

    @Override
    public final void onSuccess(BaseResponseBean data) {
        if (data != null && data.getData() != null) {
            CloneTaskTtsBean ttsBean = (CloneTaskTtsBean) data.getData();
            this.activity.ttsId = ttsBean.getId();
            this.activity.ttsUrl = ttsBean.getTargetVoiceUrl();
            this.activity.ttsRefId = ttsBean.getTargetVoiceDurationSecond();
            // With showLoading true, this continues only while activity.isSubmitting is set. A
            // reply after submission has ended just stores the tts fields and returns.
            if (!this.showLoading || this.activity.isSubmitting) {
                if (TextUtils.isEmpty(this.activity.ttsUrl)) {
                    // Voice not generated yet: ask again in 10 seconds
                    Handler handler = this.activity.handler;
                    boolean showLoadingNow = this.showLoading;
                    boolean dismissOnDoneNow = this.dismissOnDone;
                    // The retry passes the flag values captured now to the static queryTtsResult
                    // instead of reusing this callback.
                    handler.postDelayed(() -> CustomPhotoDetailActivity.queryTtsResult(this.activity, showLoadingNow, dismissOnDoneNow), 10000L);
                    return;
                }
                if (this.showLoading) {
                    CustomPhotoDetailActivity activity = this.activity;
                    // Clearing isSubmitting before playing makes any later reply for the task fail
                    // the check above, so the voice plays once.
                    activity.isSubmitting = false;
                    activity.isEditing = true;
                    activity.updateListenState(2);
                    // Playback goes through the shared MusicPlayer instance, with a
                    // CallbackDispatcher bound to this callback.
                    MusicPlayer.MusicPlayerHolder.INSTANCE.play(ttsBean.getTargetVoiceUrl(), new CallbackDispatcher(this, 7));
                }
                if (this.dismissOnDone) {
                    CustomPhotoDetailActivity activity = this.activity;
                    long i = activity.ttsRefId;
                    activity.helper.getConsumeCredit(i, new CreditCallback(activity));
                }
                return;
            }
            return;
        }
        // A reply without data ends submission unconditionally, whereas onFailure first checks
        // isSubmitting.
        if (this.showLoading) {
            CustomPhotoDetailActivity activity = this.activity;
            activity.isEditing = false;
            activity.isSubmitting = false;
            activity.updateListenState(0);
        }
        if (this.dismissOnDone) {
            LoadingDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(String errorMessage, int i) {
        // The toast comes before the isSubmitting check, so even a failure arriving after
        // submission has ended is reported.
        ToastUtils.showToast(this.activity.getSafeContext(), errorMessage);
        if (this.showLoading) {
            CustomPhotoDetailActivity activity = this.activity;
            if (!activity.isSubmitting) {
                return;
            }
            activity.isEditing = false;
            activity.isSubmitting = false;
            activity.updateListenState(0);
        }
        if (this.dismissOnDone) {
            LoadingDialog.dismiss();
        }
    }

}
