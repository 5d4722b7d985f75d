/*
 * Shared prepared-listener that starts each player as soon as preparation finishes, after logging
 * at error level.
 */
package app.media;

import android.media.MediaPlayer;
import android.util.Log;

public final class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    
    public static final MusicPreparedListener INSTANCE = new MusicPreparedListener();
    
    public @Override void onPrepared(MediaPlayer mp) {
        Log.e("MusicReceiver", "a");
        mp.start();
    }
}
