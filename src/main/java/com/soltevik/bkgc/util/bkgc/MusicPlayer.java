/*
 * Plays one audio URI at a time through a single lazily created MediaPlayer. play prepares the
 * player asynchronously, PlaybackStartListener starts it once prepared, and the callback fires at
 * completion; stop releases it so the next play builds a new one.
 */
package com.soltevik.bkgc.util.bkgc;

import android.media.MediaPlayer;
import android.net.Uri;

import com.soltevik.bkgc.App;

import java.io.IOException;

public final class MusicPlayer {

    public static final class MusicPlayerHolder {

        public static final MusicPlayer INSTANCE = new MusicPlayer();

    }

    public MediaPlayer player;


    public void play(String path, OnCompletionCallback listener) throws IOException {
        if (player == null) {
            player = new MediaPlayer();
        }
        Uri uri = Uri.parse(path);
        // reset puts a reused player back into the idle state, the only state in which
        // setDataSource is allowed.
        player.reset();
        player.setDataSource(App.instance, uri);  //设置路径
        player.prepareAsync();      // 准备

        player.setOnPreparedListener(PlaybackStartListener.INSTANCE);

        player.setOnCompletionListener(new CompletionListenerAdapter(listener));
    }

    public void stop() {
        if (player == null) {
            return;
        }
        player.stop();
        player.release();
        player = null;
    }

    public interface OnCompletionCallback {
        void onCompletion();
    }


}
