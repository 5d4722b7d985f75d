/*
 * Reacts to a finished draft submission from the generate screen. With closeWhenDone set, success
 * closes the screen and failure shows a toast. Without it, success confirms the AI video task
 * through GeneratingCallback.
 */
package app.generate.internal;

import com.soltevik.bkgc.ui.generate.GenerateActivity;

import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;

import java.util.Objects;

public final class GenerateSaveCallback implements GenerateActivity.SubmitCallback {
    public final GenerateActivity activity;
    public final boolean closeWhenDone;

    public GenerateSaveCallback(GenerateActivity activity, boolean closeWhenDone) {
        this.activity = activity;
        this.closeWhenDone = closeWhenDone;
    }

    @Override // com.soltevik.bkgc.ui.generate.GenerateActivity.SubmitCallback
    public final void onSubmitResult(boolean success, long timestamp) {
        GenerateActivity activity = this.activity;
        boolean closeWhenDone = this.closeWhenDone;
        Objects.requireNonNull(activity);
        if (success) {
            if (closeWhenDone) {
                activity.finish();
            } else {
                // The submission's timestamp names the task that is confirmed with the "init"
                // step, and GeneratingCallback gets the same timestamp.
                activity.helper.confirmAiVideoTask(timestamp, "init", new GeneratingCallback(activity, timestamp));
            }
            // Reached on both success paths; a failure without closeWhenDone does nothing here.
            LoadingDialog.dismiss();
        } else if (closeWhenDone) {
            ToastUtils.showToast(activity, "保存失败");
        }
    }
}
