/*
 * Keeps VideoDetailActivity's pause button and its playing and completed flags in step with the
 * video player's play state, so the activity can tell a paused video from one that has finished.
 */
package app.ui.share;

import android.view.View;

import com.soltevik.bkgc.ui.video.VideoDetailActivity;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class VideoDetailPlayerListener
        implements BaseVideoView.OnStateChangeListener {
    public final VideoDetailActivity activity;

    public VideoDetailPlayerListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Mirrors CloneSuccessPlayerListener: playing is true only after state 3 and false after 0, 4
     * or 5.
     */
    @Override
    public final void onPlayStateChanged(int state) {
        if (state == 0) {
            this.activity.pauseButton.setVisibility(View.VISIBLE);
            this.activity.playing = false;
        }

        // completed becomes true on state 5 and false again on state 3.
        if (state == 5) {
            this.activity.pauseButton.setVisibility(View.VISIBLE);
            this.activity.playing = false;
            this.activity.completed = true;
        }

        // Only pauses. The button and both flags stay as they were, unlike
        // CloneSuccessPlayerListener, which also shows its button on -1.
        if (state == -1) {
            this.activity.videoView.pause();
        }

        if (state == 4) {
            this.activity.pauseButton.setVisibility(View.VISIBLE);
            this.activity.playing = false;
        }

        if (state == 3) {
            this.activity.pauseButton.setVisibility(View.GONE);
            this.activity.playing = true;
            this.activity.completed = false;
        }

    }

    /**
     * Player-level state changes are ignored; only play states drive the UI.
     */
    @Override
    public final void onPlayerStateChanged(int playerState) {}
}
