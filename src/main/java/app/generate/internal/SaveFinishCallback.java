/*
 * Serves two callbacks for the generate screen. When music playback completes, it clears the
 * adapter's playing row. When a draft submission returns, it either closes the screen or reports
 * the failure.
 */
package app.generate.internal;


import com.soltevik.bkgc.ui.generate.GenerateActivity;

import com.soltevik.bkgc.util.bkgc.MusicPlayer;

import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;

import java.util.Objects;

public final class SaveFinishCallback implements MusicPlayer.OnCompletionCallback, GenerateActivity.SubmitCallback {

    public final GenerateActivity activity;

    public SaveFinishCallback(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override // com.soltevik.bkgc.util.bkgc.MusicPlayer.OnCompletionCallback
    public final void onCompletion() {
        // -1 marks no row as playing.
        this.activity.adapter.setPlayingPosition(-1);
    }

    @Override // com.soltevik.bkgc.ui.generate.GenerateActivity.SubmitCallback
    public final void onSubmitResult(boolean success, long id) {
        Objects.requireNonNull(this.activity);
        // On failure the screen stays open and this callback leaves the loading dialog as it is.
        if (!success) {
            ToastUtils.showToast(this.activity, "保存失败");
            return;
        }
        LoadingDialog.dismiss();
        this.activity.finish();
    }
}
