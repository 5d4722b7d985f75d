/*
 * Polls a voice-synthesis task for the detail activity and acts once the voice URL is ready. Each
 * reply with data copies its id, URL and duration onto the activity. A reply without data or
 * without a URL posts a DelayedTask carrying this callback and both flags to the activity's
 * handler, so polling goes on. When the URL is ready, showLoading takes priority over
 * dismissOnDone.
 */
package app.photo;

import android.os.Handler;
import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneTaskTtsBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;
import app.generate.DelayedTask;
import app.listeners.MultiCallbackDispatcher;
import app.media.MusicPlayer;
import app.api.ApiCallback;

public final class TtsPollCallback extends ApiCallback<BaseResponseBean<CloneTaskTtsBean>> {

    public final CustomPhotoDetailActivity activity;

    /**
     * When set, a ready voice is played for preview, but only while the activity is still
     * submitting.
     */
    public final boolean showLoading;

    /**
     * When set, failure closes the loading dialog, and a ready voice starts a credit-cost query
     * unless showLoading is also set.
     */
    public final boolean dismissOnDone;

    public TtsPollCallback(CustomPhotoDetailActivity activity, boolean showLoading, boolean dismissOnDone) {
        this.activity = activity;
        this.showLoading = showLoading;
        this.dismissOnDone = dismissOnDone;
    }

    @Override
    public final void onSuccess(BaseResponseBean resultObj) {
        if (resultObj == null || resultObj.getData() == null) {
            // No task data yet: ask again in 10 seconds
            Handler handler = this.activity.handler;
            boolean showLoadingNow = this.showLoading;
            boolean dismissOnDoneNow = this.dismissOnDone;
            handler.postDelayed(new DelayedTask(this, showLoadingNow, dismissOnDoneNow, 1), 10000L);
            return;
        }
        CloneTaskTtsBean ttsBean = (CloneTaskTtsBean) resultObj.getData();
        this.activity.ttsId = ttsBean.getId();
        this.activity.ttsUrl = ttsBean.getTargetVoiceUrl();
        this.activity.ttsRefId = ttsBean.getTargetVoiceDurationSecond();
        if (TextUtils.isEmpty(ttsBean.getTargetVoiceUrl())) {
            Handler handler = this.activity.handler;
            boolean showLoadingNow = this.showLoading;
            boolean dismissOnDoneNow = this.dismissOnDone;
            handler.postDelayed(new DelayedTask(this, showLoadingNow, dismissOnDoneNow, 1), 10000L);
            return;
        }
        if (this.showLoading) {
            CustomPhotoDetailActivity detail = this.activity;
            // A reply arriving after isSubmitting was cleared, for instance by an earlier failure,
            // is ignored. Clearing the flag here keeps a later reply from playing the voice again.
            if (detail.isSubmitting) {
                detail.isSubmitting = false;
                detail.isEditing = true;
                detail.updateListenState(2);
                MusicPlayer.MusicPlayerHolder.INSTANCE.play(this.activity.ttsUrl, new MultiCallbackDispatcher(this, 10));
            }
        } else if (this.dismissOnDone) {
            CustomPhotoDetailActivity detail = this.activity;
            long i = ttsBean.getTargetVoiceDurationSecond();
            // The duration read from the reply is the credit query's argument, and a new
            // CreditCallback shows the resulting cost.
            detail.helper.getConsumeCredit(i, new CreditCallback(detail));
        }
    }

    @Override
    public final void onFailure(String errorMessage, int i) {
        if (this.showLoading) {
            CustomPhotoDetailActivity activity = this.activity;
            // With showLoading set, a failure after submission has ended is dropped, with no toast
            // and no dialog dismissal.
            if (!activity.isSubmitting) {
                return;
            }
            activity.isSubmitting = false;
            activity.isEditing = false;
            activity.updateListenState(0);
        }
        if (this.dismissOnDone) {
            LoadingDialog.dismiss();
        }
        ToastUtils.showToast(this.activity.getSafeContext(), errorMessage);
    }

}
