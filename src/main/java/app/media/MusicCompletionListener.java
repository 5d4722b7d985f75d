package app.media;

import android.media.MediaPlayer;

import app.ui.ResultCallback;

/**
 * Reports TRUE when playback ends. A null callback is allowed and simply ignored.
 */
public final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    
    public final ResultCallback callback;
    
    public @Override void onCompletion(MediaPlayer mp) {
        // The finished player is dropped, so the next play() builds a fresh one.
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
        if(this.callback != null) {
            this.callback.accept(Boolean.TRUE);
        }
    }
    
    public MusicCompletionListener(ResultCallback callback) {
        this.callback = callback;
    }
}
