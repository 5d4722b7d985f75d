/*
 * Debounced click handler that pauses the fragment's video and shows the play button again so
 * playback can be resumed.
 */
package upload;

import android.view.View;

import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;

import app.ui.widget.DebouncedClickListener;

public final class PausePlayCallback extends DebouncedClickListener {

    public final UploadVideoFragment fragment;

    public PausePlayCallback(UploadVideoFragment videoFragment) {
        fragment = videoFragment;
    }

    @Override
    public final void onDebouncedClick() {
        fragment.videoView.pause();
        fragment.playButton.setVisibility(View.VISIBLE);
    }
}
