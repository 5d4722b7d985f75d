/*
 * Runs on the UI thread once audio for a material row is ready. It moves the list's marker from
 * loading to playing for the row in taskId, and then starts playback. When fromCache is true, the
 * shared PCM player's queue is drained off the UI thread, and a ProgressListener reports the end
 * of playback. Otherwise the url is played through the shared music player.
 */
package app.generate.internal;

import app.zenviren.CallbackDispatcher;
import app.media.AudioPcmPlayer;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;
import app.util.StringUtils;

import java.io.IOException;

public final class AudioPlayTask implements Runnable {

    public final UploadListener listener;
    public final int taskId;
    public final boolean fromCache;
    public final String url;

    public AudioPlayTask(UploadListener listener, int taskId, boolean fromCache, String url) {
        this.listener = listener;
        this.taskId = taskId;
        this.fromCache = fromCache;
        this.url = url;
    }

    @Override
    public final void run() {
        // The loading marker is cleared before the playing marker is set, so the row never shows
        // both states.
        listener.activity.adapter.setLoadingPosition(-1);
        listener.activity.adapter.setPlayingPosition(taskId);
        if (fromCache) {
            AudioPcmPlayer player = AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE;
            ProgressListener progressListener = new ProgressListener(listener);
            StringUtils.execute(() -> AudioPcmPlayer.drainQueue(player, progressListener));
        } else {
            try {
                MusicPlayer.MusicPlayerHolder.INSTANCE.play(url, new CallbackDispatcher(listener, 3));
            } catch (IOException e) {
                // If the player cannot start, no row stays marked as playing, so the row returns
                // to its idle state.
                listener.activity.adapter.setPlayingPosition(-1);
            }
        }
    }

}
