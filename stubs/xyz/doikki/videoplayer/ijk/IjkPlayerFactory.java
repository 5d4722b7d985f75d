// Stand-in for DKPlayer's player-ijk module (not served): create() hands on to DKPlayer's served AndroidMediaPlayerFactory, so videos play through Android's MediaPlayer.
package xyz.doikki.videoplayer.ijk;

import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory;

public final class IjkPlayerFactory {

    private IjkPlayerFactory() {
    }

    public static AndroidMediaPlayerFactory create() {
        return AndroidMediaPlayerFactory.create();
    }
}
