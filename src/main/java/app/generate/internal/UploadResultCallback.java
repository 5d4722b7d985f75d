/*
 * Links an upload result to draft submission. A failed upload shows a toast and dismisses the
 * loading dialog. A successful one calls submitDraft with the stored draft flag and page, passing
 * on the SubmitCallback for that step.
 */
package app.generate.internal;

import com.soltevik.bkgc.ui.generate.GenerateActivity;

import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;

import java.util.Objects;

public final class UploadResultCallback implements GenerateActivity.UploadCallback {
    public final GenerateActivity activity;
    public final boolean isDraft;
    public final int page;
    public final GenerateActivity.SubmitCallback onSaved;

    public UploadResultCallback(GenerateActivity activity, boolean isDraft, int page, GenerateActivity.SubmitCallback submitCallback) {
        this.activity = activity;
        this.isDraft = isDraft;
        this.page = page;
        this.onSaved = submitCallback;
    }

    @Override // com.soltevik.bkgc.ui.generate.GenerateActivity.UploadCallback
    public final void onResult(boolean success) {
        GenerateActivity activity = this.activity;
        boolean isDraft = this.isDraft;
        int i = this.page;
        GenerateActivity.SubmitCallback subCallback = this.onSaved;
        Objects.requireNonNull(activity);
        // This callback dismisses the loading dialog only on failure; on success the dialog stays
        // up for the submission that follows.
        if (!success) {
            ToastUtils.showToast(activity, "上传失败");
            LoadingDialog.dismiss();
            return;
        }
        activity.submitDraft(isDraft, i, subCallback);
    }
}
