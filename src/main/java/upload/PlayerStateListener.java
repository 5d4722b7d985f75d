/*
 * Keeps the fragment's play button and cover in step with the video view's play state; changes
 * reported through the player-state callback cause no update.
 */
package upload;

import android.view.View;

import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;

import xyz.doikki.videoplayer.player.BaseVideoView;

public final class PlayerStateListener implements BaseVideoView.OnStateChangeListener {
    public final UploadVideoFragment fragment;

    public PlayerStateListener(UploadVideoFragment uploadVideoFragment) {
        fragment = uploadVideoFragment;
    }

    @Override
    public final void onPlayStateChanged(int playState) {
        // 空闲、播放完成、暂停或出错时显示播放按钮
        if (playState == 0 || playState == 5 || playState == 4 || playState == -1) {
            // This listener only ever shows the button; PlayStartCallback hides it.
            fragment.playButton.setVisibility(View.VISIBLE);
        }
        // 开始播放后隐藏封面
        if (playState == 3) {
            fragment.coverView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPlayerStateChanged(int playerState) {
    }
}
