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

    /**
     * The streamed audio has been played out: on the UI thread the row stops showing "stop".
     */
    @Override
    public final void onPlaybackDone() {
        owner.activity.runOnUiThread(() -> {
            if (owner.activity.adapter.playingPosition == owner.selectId) {
                owner.activity.adapter.setPlayingPosition(-1);
            }
        });
    }

    /**
     * Writing to the track failed while playing: on the UI thread the row goes back to "listen".
     */
    @Override
    public final void onPlaybackError() {
        owner.activity.runOnUiThread(() -> {
            owner.activity.adapter.setLoadingPosition(-1);
            owner.activity.adapter.setPlayingPosition(-1);
        });
    }

}
