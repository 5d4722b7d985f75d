/*
 * Shows a finished clone's sample video with its cover image. onViewCreated binds the views,
 * rounds the cover and player corners, and hands clicks and player state changes to helper objects
 * that receive this fragment. The video source and cover arrive later through onEvent, so the
 * player has no URL until that event. The public fields are the state those helpers and the
 * lifecycle callbacks share, and playing decides whether onInvisible pauses.
 */
package com.soltevik.bkgc.ui.clone.success;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.callbacks.CloneSuccessGenerateTask;
import app.ui.callbacks.CloneSuccessPlayerListener;
import app.ui.callbacks.OnClickRouter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.response.CloneBindHomeBean;
import com.soltevik.bkgc.util.StatusBarUtils;

import app.util.StringUtils;

import app.event.MessageEvent;

import app.media.ImageUtils;

import app.annotation.TrackPage;

import xyz.doikki.videoplayer.player.VideoView;

@TrackPage
public class CloneSuccessFragment extends BaseFragment {

    public VideoView videoView;
    public ImageView coverView;
    public ImageView playButton;
    public TextView generateView;
    public CloneBindHomeBean bindHomeBean;
    /**
     * Read by onInvisible; it starts false and is not set anywhere in this class.
     */
    public boolean playing = false;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_clone_success;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        videoView = rootView.findViewById(R.id.video_view);
        coverView = rootView.findViewById(R.id.iv_cover);
        playButton = rootView.findViewById(R.id.iv_play);
        generateView = rootView.findViewById(R.id.tv_generate);

        // One 15 dp radius, converted to pixels for the screen density, is shared by the cover and
        // the player so their corners match.
        int radius = StringUtils.dp2px(getContext(), 15f);
        StatusBarUtils.setRoundCorner(coverView, radius);
        StatusBarUtils.setRoundCorner(videoView, radius);

        playButton.setOnClickListener(new OnClickRouter(this, 0));
        videoView.setOnStateChangeListener(new CloneSuccessPlayerListener(this));

        // 不需要控制器，禁用控制器
        videoView.setVideoController(null);

        generateView.setOnClickListener(new CloneSuccessGenerateTask(this));
    }

    @Override
    public final void onInvisible() {
        // The pause and the restored play button happen only while playing is true. When it is
        // false, leaving the page does not touch playback.
        if (playing) {
            playButton.setVisibility(View.VISIBLE);
            videoView.pause();
        }
    }

    @Override
    public final void onEvent(MessageEvent event) {
        // Only an event with code 12 that carries a CloneBindHomeBean is handled. Other events
        // leave the cover and URL unchanged, and a later matching event replaces both.
        if (event.code == 12 && event.data instanceof CloneBindHomeBean) {
            bindHomeBean = (CloneBindHomeBean) event.data;
            if (bindHomeBean != null) {
                ImageUtils.loadImageScaled(coverView, bindHomeBean.getVideoCoverUrl(), 0, 0);
                videoView.setUrl(bindHomeBean.getVideoSampleUrl());
            }
        }
    }
}
