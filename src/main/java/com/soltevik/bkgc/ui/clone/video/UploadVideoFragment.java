/*
 * Lets the user pick a video for cloning, preview it and move on to the next step. The page starts
 * with the upload slot and tips visible. Once a path arrives, either as a picker result in
 * onActivityResult or as an event in onEvent, showSelectedVideo checks it and swaps to the preview
 * slot with the player and a cover frame. Button clicks, player taps and player state go to helper
 * objects given this fragment, which can reach the public view fields and videoPath. Tip texts and
 * example images come from the last stored CLONE_TXT config, with built-in text used when it is
 * missing.
 */
package com.soltevik.bkgc.ui.clone.video;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.soltevik.bkgc.App;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.config.CloneTxtConfigBean;
import com.soltevik.bkgc.util.IoUtil;
import com.soltevik.bkgc.util.StatusBarUtils;

import app.util.StringUtils;

import app.config.ConfigManager;
import app.config.ConfigType;

import app.event.MessageEvent;

import java.io.File;
import java.util.Arrays;

import app.media.ImageUtils;

import app.annotation.TrackPage;

import app.ui.BaseListAdapter;

import upload.CloneTipAdapter;
import upload.PausePlayCallback;
import upload.PlayStartCallback;
import upload.PlayerStateListener;
import upload.UploadClickListener;
import upload.VideoCompressor;

import app.ui.widget.SpacingItemDecoration;

import xyz.doikki.videoplayer.player.VideoView;

@TrackPage
public class UploadVideoFragment extends BaseFragment {

    public ImageView videoExampleUp, videoExampleDown;
    public TextView uploadButton, tipView;
    public ImageView playButton, coverView;
    public VideoView videoView;
    public RelativeLayout showSlot;
    public LinearLayout uploadSlot;
    public TextView reuploadButton;
    public TextView nextStepButton;

    public ConfigManager configStore;

    /**
     * Set from an event or a picker result before showSelectedVideo runs; it may be a local file
     * path or a URL starting with "http".
     */
    public String videoPath;

    /**
     * Position of the URI used in onActivityResult, so only the first result is taken even when
     * several are returned.
     */
    public static final int DEFAULT_INDEX = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_clone_video;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        this.configStore = new ConfigManager();

        uploadSlot = rootView.findViewById(R.id.upload_slot);
        showSlot = rootView.findViewById(R.id.show_slot);
        videoExampleUp = rootView.findViewById(R.id.iv_video_eg_up);
        videoExampleDown = rootView.findViewById(R.id.iv_video_eg_down);
        uploadButton = rootView.findViewById(R.id.tv_upload);
        tipView = rootView.findViewById(R.id.tv_tip);
        playButton = rootView.findViewById(R.id.iv_play);
        coverView = rootView.findViewById(R.id.iv_cover);
        videoView = rootView.findViewById(R.id.video_view);
        reuploadButton = rootView.findViewById(R.id.tv_reupload);
        nextStepButton = rootView.findViewById(R.id.tv_next_step);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        BaseListAdapter adapter = new CloneTipAdapter();
        recyclerView.setAdapter(adapter);
        // Tips come from the config when it has at least one. A missing config, a missing list or
        // an empty list all fall back to the four built-in tips.
        CloneTxtConfigBean configBean = (CloneTxtConfigBean) configStore.getLastConfig(ConfigType.CLONE_TXT);
        if (configBean != null && configBean.getUp_video_tips() != null && !configBean.getUp_video_tips().isEmpty()) {
            adapter.setItems(configBean.getUp_video_tips());
        } else {
            adapter.setItems(Arrays.asList(new String[]{"需上传本人单独出镜的视频",
                    "需免冠正面、面部无遮挡物、避免面部过大",
                    "需在相对安静的场景拍摄，背景尽可能干净",
                    "需大约1分钟左右的视频"}));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, StringUtils.dp2px(getContext(), 10f)));

        uploadSlot.setVisibility(View.VISIBLE);
        showSlot.setVisibility(View.GONE);
        // The short tip falls back to the string resource when the config is missing or its text
        // is empty.
        configBean = (CloneTxtConfigBean) configStore.getLastConfig(ConfigType.CLONE_TXT);
        tipView.setText(configBean != null && !TextUtils.isEmpty(configBean.getUp_video_tip_little())
                ? configBean.getUp_video_tip_little() : getContext().getString(R.string.video_tip_little));

        int radius = StringUtils.dp2px(getContext(), 15f);
        StatusBarUtils.setRoundCorner(videoView, radius);
        StatusBarUtils.setRoundCorner(coverView, radius);

        // Example images are loaded only when a config exists; otherwise the two views keep what
        // the layout gives them.
        configBean = (CloneTxtConfigBean) configStore.getLastConfig(ConfigType.CLONE_TXT);
        if (configBean != null) {
            ImageUtils.loadImageScaled(videoExampleUp, configBean.getUp_video_eg_up(), 0, 0);
            ImageUtils.loadImageScaled(videoExampleDown, configBean.getUp_video_eg_down(), 0, 0);
        }

        UploadClickListener listener = new UploadClickListener(this);
        uploadButton.setOnClickListener(listener);
        reuploadButton.setOnClickListener(listener);
        playButton.setOnClickListener(new PlayStartCallback(this));
        videoView.setOnClickListener(new PausePlayCallback(this));
        videoView.setOnStateChangeListener(new PlayerStateListener(this));
        nextStepButton.setOnClickListener(new VideoCompressor(this));
    }

    @Override
    public final void onEvent(MessageEvent event) {
        if (event.code == 15 && event.data instanceof String) {
            videoPath = (String) event.data;
            showSelectedVideo();
        }
    }

    @Override
    public final void onInvisible() {
        // Unlike the success page, this pauses and restores the play button every time the page
        // leaves view, whether or not the video is playing.
        videoView.pause();
        playButton.setVisibility(View.VISIBLE);
    }

    public final void showSelectedVideo() {
        // Rejects an empty path and any local path whose file does not exist, while a path
        // starting with "http" is accepted without a check. Example: "/sdcard/a.mp4" missing on
        // disk returns here and the upload slot stays shown.
        if (TextUtils.isEmpty(videoPath)) return;
        boolean correctSrc;
        if (videoPath.startsWith("http")) {
            correctSrc = true;
        } else {
            File file = new File(videoPath);
            correctSrc = file.exists();
        }
        if (!correctSrc) return;

        showSlot.setVisibility(View.VISIBLE);
        uploadSlot.setVisibility(View.GONE);

        // Releasing before setUrl drops any earlier video, so the new path plays from a fresh
        // state.
        videoView.release();
        videoView.setUrl(videoPath);
        try {
            coverView.setVisibility(View.VISIBLE);
            // TARGET_FRAME 0 asks Glide's video decoder for the frame at time zero, so the cover
            // shows the first frame cropped to fill the view.
            RequestOptions coverOptions = new RequestOptions().set(VideoDecoder.TARGET_FRAME, 0L).centerCrop();
            Glide.with(App.instance).setDefaultRequestOptions(coverOptions).load(videoPath).into(coverView);
        } catch (Throwable throwable) {
            // 没有进行播放
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 17 and 18 with RESULT_OK go on; a cancelled pick leaves the current
        // video as it was.
        if (requestCode != 17 && requestCode != 18 || resultCode != Activity.RESULT_OK) {
            return;
        }

        Uri[] results = null;
        if (data == null) {
            // With no Intent, a one-element array holding null is built, so the length check below
            // passes and the null URI goes to uriToFile.
            results = new Uri[]{null};
        } else {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                results = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    ClipData.Item item = clipData.getItemAt(i);
                    results[i] = item.getUri();
                }
            }
            // A data string replaces any clip items gathered above. Example: a result with three
            // clip items and a data string ends up as one URI parsed from the data string.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
        }

        if (results == null || results.length == 0) {
            return;
        }

        // The picked video is used only if uriToFile gives a file that exists. Its path then goes
        // through the same checks in showSelectedVideo.
        File file = IoUtil.uriToFile(results[DEFAULT_INDEX], getContext());
        if (file != null && file.exists()) {
            videoPath = file.getPath();
            showSelectedVideo();
        }
    }
}
