/*
 * Runnable that shows the loading dialog with a compression percentage for the fragment.
 */
package upload;


import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;

import app.dialog.LoadingDialog;

public final class VideoCompressTask implements Runnable {
    public final float progress;
    public final UploadVideoFragment fragment;

    public VideoCompressTask(UploadVideoFragment uploadVideoFragment, float progress) {
        fragment = uploadVideoFragment;
        this.progress = progress;
    }

    @Override
    public final void run() {
        BaseFragment baseFragment = this.fragment;
        float currentProgress = this.progress;
        // progress is a fraction: 0.456 becomes 45.6 and is cut to 45, so the label ends in "45%".
        LoadingDialog.show(baseFragment.getContext(), new StringBuilder("压缩中").append((int) (currentProgress * 100.0f)).append("%").toString());
    }
}
