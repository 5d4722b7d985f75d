package upload;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.MediaStore;

import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;

import app.ui.widget.DebouncedClickListener;

/**
 * Upload and re-upload of the clone wizard's step 1: the user shoots a video with the camera
 * (request 18) or picks one from the device (request 17); UploadVideoFragment.onActivityResult
 * takes the result.
 */
public final class UploadClickListener extends DebouncedClickListener {
    public final UploadVideoFragment fragment;

    public UploadClickListener(UploadVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        if (fragment.getContext() == null) {
            return;
        }
        new AlertDialog.Builder(fragment.getContext())
                .setItems(new String[]{"拍摄视频", "从相册选择"}, (dialog, which) -> {
                    if (which == 0) {
                        fragment.startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), 18);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("video/*");
                        fragment.startActivityForResult(intent, 17);
                    }
                })
                .show();
    }
}
