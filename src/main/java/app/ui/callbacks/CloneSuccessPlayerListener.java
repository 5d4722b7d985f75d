package app.ui.callbacks;

import android.view.View;

import com.soltevik.bkgc.ui.clone.success.CloneSuccessFragment;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class CloneSuccessPlayerListener implements BaseVideoView.OnStateChangeListener {
   public final CloneSuccessFragment fragment;

   public CloneSuccessPlayerListener(CloneSuccessFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onPlayStateChanged(int state) {
      // State 3 is the only state that hides the button and sets playing to true, which is what the
      // case 0 click handler reads to decide on pausing.
      if (state == 0) {
         this.fragment.playButton.setVisibility(View.VISIBLE);
         this.fragment.playing = false;
      }

      if (state == 5) {
         this.fragment.playButton.setVisibility(View.VISIBLE);
         this.fragment.playing = false;
      }

      // On -1 the playing flag is left unchanged, and playback is only paused.
      if (state == -1) {
         this.fragment.playButton.setVisibility(View.VISIBLE);
         this.fragment.videoView.pause();
      }

      if (state == 4) {
         this.fragment.playButton.setVisibility(View.VISIBLE);
         this.fragment.playing = false;
      }

      if (state == 3) {
         this.fragment.playButton.setVisibility(View.GONE);
         this.fragment.playing = true;
      }
   }

   @Override
   public final void onPlayerStateChanged(int state) {
   }
}
