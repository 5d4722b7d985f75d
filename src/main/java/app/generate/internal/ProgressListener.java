package app.generate.internal;

import app.media.AudioPcmPlayer;

/**
 * Player callback tied to the UploadListener whose playback it started.
 */
public final class ProgressListener implements AudioPcmPlayer.AudioPcmPlayerCallback {

    public final UploadListener owner;

    public ProgressListener(UploadListener owner) {
        this.owner = owner;
    }

}
