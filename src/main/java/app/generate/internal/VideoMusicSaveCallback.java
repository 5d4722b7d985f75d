/*
 * Finishes a draft submission from the music video screen. Without closeWhenDone, success confirms
 * the task through VideoMusicFinishCallback. With closeWhenDone, success closes the screen and
 * failure shows a toast.
 */
package app.generate.internal;

import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;

import java.util.Objects;

import app.dialog.LoadingDialog;

import com.soltevik.bkgc.util.ToastUtils;

public final class VideoMusicSaveCallback implements GenerateActivity.SubmitCallback {
    public final VideoMusicGenerateActivity activity;
    public final boolean closeWhenDone;

    public VideoMusicSaveCallback(VideoMusicGenerateActivity activity, boolean closeWhenDone) {
        this.activity = activity;
        this.closeWhenDone = closeWhenDone;
    }

    @Override // com.soltevik.bkgc.ui.generate.GenerateActivity.SubmitCallback
    public final void onSubmitResult(boolean success, long timestamp) {
        VideoMusicGenerateActivity activity = this.activity;
        boolean closeWhenDone = this.closeWhenDone;
        Objects.requireNonNull(activity);
        // Success without closeWhenDone returns before the loading dialog is dismissed, and
        // failure without it does nothing. Both closeWhenDone cases dismiss the dialog at the end.
        if (success) {
            if (!closeWhenDone) {
                activity.helper.confirmAiVideoTask(timestamp, "init", new VideoMusicFinishCallback(activity, timestamp));
                return;
            }
            activity.finish();
        } else if (!closeWhenDone) {
            return;
        } else {
            ToastUtils.showToast(activity, "保存失败");
        }
        LoadingDialog.dismiss();
    }
}
