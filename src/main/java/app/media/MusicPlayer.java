/*
 * Keeps at most one MediaPlayer, prepared synchronously from a URL. Completion goes through
 * MusicCompletionListener, which stops the shared holder instance. playAudio stops any current
 * player first, so each call builds a fresh one.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;

import app.ui.ResultCallback;

public final class MusicPlayer {
    
    public MediaPlayer player;
    
    /**
     * Creates and prepares a player only when none exists. On failure it releases the player,
     * nulls it, and reports false.
     */
    public void play(String url, ResultCallback<Boolean> callback) {
        // 播放
        if(this.player == null) {
            this.player = new MediaPlayer();
            try {
                this.player.setDataSource(url);
                this.player.prepare();
            } catch(Throwable err) {
                this.player.release();
                this.player = null;
                callback.accept(Boolean.FALSE);
                return;
            }
        }
        player.setOnPreparedListener(MusicPreparedListener.INSTANCE);    // 设置监听
        player.setOnCompletionListener(new MusicCompletionListener(callback));  // 设置完成监听
    }
    
    /**
     * Plays url from the start, reporting the start at once and the end (or a failure) to listener.
     */
    public void playAudio(Context context, String url, PlayAudioListener listener) {
        // Stops first so that play always builds a new player. When preparation fails,
        // listener.onComplete runs before listener.onStart.
        stop();
        play(url, done -> listener.onComplete());
        listener.onStart();
    }
    
    /**
     * Safe to call repeatedly: once player is null, it does nothing.
     */
    public void stop() {
        if(null != this.player) {
            player.stop();
            player.release();
            player = null;
        }
    }
    
    
    
    public interface PlayAudioListener {
        void onStart();
        
        void onComplete();
    }
    
    public static final class MusicPlayerHolder {
        public static final MusicPlayer INSTANCE = new MusicPlayer();
    }
}
