/*
 * Debounced click handler that starts the fragment's video and hides both the play button and the
 * cover image so the video is visible.
 */
package upload;

import android.view.View;

import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;

import app.ui.widget.DebouncedClickListener;

public final class PlayStartCallback extends DebouncedClickListener {
    public final UploadVideoFragment fragment;

    public PlayStartCallback(UploadVideoFragment uploadVideoFragment) {
        fragment = uploadVideoFragment;
    }

    @Override
    public final void onDebouncedClick() {
        fragment.videoView.start();
        fragment.playButton.setVisibility(View.GONE);
        fragment.coverView.setVisibility(View.GONE);
    }
}
