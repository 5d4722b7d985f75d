/*
 * Stateless listener that starts any MediaPlayer it is attached to as soon as asynchronous
 * preparation finishes; one shared instance serves every play call.
 */
package com.soltevik.bkgc.util.bkgc;

import android.media.MediaPlayer;
import android.util.Log;

public final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {

    public static final PlaybackStartListener INSTANCE = new PlaybackStartListener();

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        Log.e("MusicReceiver", "a");
        // 当MediaPlayer对象装载完数据后会响应OnPreparedListener事件，在这个事件中调用start()方法会调用，
        // 这个方法要求是在底层文件被成功装载后才会被执行。
        mediaPlayer.start();
    }

}
