/*
 * Keeps the music video screen's pause icon, cover image, and playing and draft flags in step with
 * the player's state codes. Player-level changes are ignored.
 */
package app.generate.internal;

import android.view.View;

import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class VideoPlayStateListener implements BaseVideoView.OnStateChangeListener {

    public final VideoMusicGenerateActivity activity;

    public VideoPlayStateListener(VideoMusicGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPlayStateChanged(int state) {
        // Codes 0, 4 and 5 show the pause icon and clear isPlaying, and 5 also sets isDraftSaved.
        // Codes not checked here change nothing.
        if (state == 0) {
            this.activity.pauseIcon.setVisibility(View.VISIBLE);
            this.activity.isPlaying = false;
        }
        if (state == 5) {
            this.activity.pauseIcon.setVisibility(View.VISIBLE);
            this.activity.isPlaying = false;
            this.activity.isDraftSaved = true;
        }
        // Code -1 pauses the video view without touching the icon or the flags.
        if (state == -1) {
            this.activity.videoView.pause();
        }
        if (state == 4) {
            this.activity.pauseIcon.setVisibility(View.VISIBLE);
            this.activity.isPlaying = false;
        }
        // Code 3 alone hides the pause icon and the cover, and it resets isDraftSaved to false.
        if (state == 3) {
            this.activity.pauseIcon.setVisibility(View.GONE);
            this.activity.coverImage.setVisibility(View.GONE);
            this.activity.isPlaying = true;
            this.activity.isDraftSaved = false;
        }
    }

    @Override
    public final void onPlayerStateChanged(int playerState) {
    }
}
