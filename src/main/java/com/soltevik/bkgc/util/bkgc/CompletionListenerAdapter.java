/*
 * Adapts MediaPlayer's completion event to the app's no-argument MusicPlayer.OnCompletionCallback
 * and drops the MediaPlayer argument; a null callback makes completion a no-op.
 */
package com.soltevik.bkgc.util.bkgc;

import android.media.MediaPlayer;

public final class CompletionListenerAdapter implements MediaPlayer.OnCompletionListener {

    public final MusicPlayer.OnCompletionCallback listener;

    public CompletionListenerAdapter(MusicPlayer.OnCompletionCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (listener != null) {
            listener.onCompletion();
        }
    }
}
