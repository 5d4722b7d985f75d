/*
 * Previews a video built from a face video and a model video, before the task is saved or sent for
 * generation. onCreate reads the ids and URLs from the intent, then plays the video from a cached
 * file named after the MD5 of its URL, downloading it there first behind a loading dialog when
 * absent. The back key opens a save-draft dialog instead of closing, and submitDraft builds the
 * submit request from the stored ids and the chosen status. The player is paused in onPause while
 * playing and released in onDestroy.
 */
package com.soltevik.bkgc.ui.generate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.DigitalHumanRepository;

import app.callback.CallbackRouter;

import app.callback2.ClickHandler;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.request.SubmitDraftParams;
import com.soltevik.bkgc.util.StatusBarUtils;
import com.soltevik.bkgc.util.ToastUtils;

import app.auth.AppRouter;

import app.dialog.AlertDialogBuilder;
import app.dialog.LoadingDialog;

import app.download.DownloadManager;

import app.generate.internal.VideoMusicCallback;
import app.generate.internal.VideoMusicSaveCallback;
import app.generate.internal.VideoPlayStateListener;

import java.io.File;

import app.listeners.DispatchingClickListener;

import app.media.ImageUtils;

import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.ui.ViewClickListener;

import app.rx.SchedulerTransformer;
import app.util.StringUtils;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * 视频合成页
 */
public class VideoMusicGenerateActivity extends BaseActivity {
    public static final int INITIAL_INDEX = 0;

    public ImageView closeIcon;
    public ImageView figureImage;
    public ImageView coverImage;
    public ImageView pauseIcon;
    public TextView submitText;
    public VideoView videoView;

    public int digitalHumanId;
    public long faceVideoId;
    public long modelVideoId;
    public String figureUrl;
    public String videoUrl;
    public String coverUrl;
    public boolean isPlaying = false;
    public boolean isDraftSaved = false;

    /**
     * 任务id
     */
    public long taskId = -1;
    public String localVideoPath;

    /**
     * Packs every argument as an extra; a non-activity context gets FLAG_ACTIVITY_NEW_TASK, and a
     * null context is ignored.
     */
    public static void start(Context context, int digitalHumanId, long faceVideoId, long modelVideoId, Long taskId, String figureUrl, String videoUrl, String coverUrl) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, VideoMusicGenerateActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("p_dig_id", digitalHumanId);
        intent.putExtra("p_face_vid_id", faceVideoId);
        intent.putExtra("p_model_vid_id", modelVideoId);
        intent.putExtra("p_figure", figureUrl);
        intent.putExtra("p_vid_url", videoUrl);
        intent.putExtra("p_cover_url", coverUrl);
        intent.putExtra("p_task_id", taskId);
        context.startActivity(intent);
    }

    @Override
    public boolean isBuyPage() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_music_generate);

        Intent intent = getIntent();
        if (intent != null) {
            digitalHumanId = intent.getIntExtra("p_dig_id", -1);
            faceVideoId = intent.getLongExtra("p_face_vid_id", -1);
            modelVideoId = intent.getLongExtra("p_model_vid_id", -1);
            figureUrl = intent.getStringExtra("p_figure");
            videoUrl = intent.getStringExtra("p_vid_url");
            coverUrl = intent.getStringExtra("p_cover_url");
            taskId = intent.getLongExtra("p_task_id", -1);

            // Missing id extras fall back to -1 and fail this check, as do an empty figure or
            // video URL; the page then shows an error toast and finishes.
            if (digitalHumanId < 0 || faceVideoId < 0 || modelVideoId < 0
                    || TextUtils.isEmpty(figureUrl) || TextUtils.isEmpty(videoUrl)) {
                ToastUtils.showToast(getSafeContext(), "参数异常");
                finish();
            }
        }

        closeIcon = findViewById(R.id.iv_close);
        coverImage = findViewById(R.id.iv_cover);
        videoView = findViewById(R.id.video_view);
        submitText = findViewById(R.id.tv_submit);
        figureImage = findViewById(R.id.iv_figure);
        pauseIcon = findViewById(R.id.iv_pause);

        pauseIcon.setVisibility(View.VISIBLE);

        StatusBarUtils.setRoundCorner(figureImage, StringUtils.dp2px(getSafeContext(),75));

        RelativeLayout.LayoutParams closeIconParams = (RelativeLayout.LayoutParams) closeIcon.getLayoutParams();
        // Pushes the close icon down by the status bar height so it is not drawn under the status
        // bar.
        closeIconParams.topMargin = StringUtils.getStatusBarHeight(getSafeContext());
        closeIcon.setLayoutParams(closeIconParams);

        ImageUtils.loadImageScaled(coverImage, coverUrl, 0, 0);
        ImageUtils.loadImageScaled(figureImage, figureUrl, 0, 0);

        // The cache file is the MD5 of the video URL plus .mp4 under cacheDir/DownloadVideo, so a
        // URL downloaded earlier plays at once from disk.
        String fileName = AppRouter.md5(videoUrl) + ".mp4";
        String path = getCacheDir() + "/DownloadVideo/" + fileName;
        File localFile = new File(path);
        if (localFile.exists()) {
            localVideoPath = path;
            videoView.setUrl(path);
            videoView.start();
        } else {
            LoadingDialog.show(this, "加载中");
            // With no cached file, the video is downloaded to that same path behind a loading
            // dialog, and VideoMusicCallback receives the result.
            DownloadManager.InstanceHolder.INSTANCE.download(videoUrl, path, new VideoMusicCallback(this));
        }

        closeIcon.setOnClickListener(new ClickHandler(this, 3));
        submitText.setOnClickListener(new DispatchingClickListener(this, 4));
        pauseIcon.setOnClickListener(new ViewClickListener(this, 5));
        videoView.setOnClickListener(new DialogClickListener(this, 2));
        videoView.setOnStateChangeListener(new VideoPlayStateListener(this));

        videoView.setVideoController(null);
    }

    @Override
    public void onBackPressed() {
        // Back never closes the page directly; the draft dialog's choice decides what happens.
        showSaveDraftDialog();
    }

    @Override
    public void onDestroy() {
        // Stops and releases the player before the activity itself is torn down.
        videoView.pause();
        videoView.release();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while isPlaying is set.
        if (isPlaying) {
            videoView.pause();
        }
    }

    public void showSaveDraftDialog() {
        AlertDialogBuilder dialog = new AlertDialogBuilder(this);
        dialog.setContent("是否保存草稿", null,
                "不保存", "保存");
        dialog.show();
        // The callback is attached after show(); CallbackRouter receives the dialog's button
        // choice.
        dialog.callback = new CallbackRouter(this, 2);
    }

    /**
     * saveAsDraft true saves a draft and closes the page; false submits the task ("init") for
     * generation. Both go through the same submit request.
     */
    public void submitDraft(boolean saveAsDraft) {
        boolean isSubmit = !saveAsDraft;
        VideoMusicSaveCallback callback = new VideoMusicSaveCallback(this, saveAsDraft);
        // Only a positive stored id is sent; the -1 default or 0 goes out as null.
        Long taskId = this.taskId > 0 ? this.taskId : null;
        DigitalHumanRepository helper = this.helper;
        // GenerateTaskCallback receives the server's answer together with the
        // VideoMusicSaveCallback and the isSubmit flag.
        GenerateTaskCallback taskCallback = new GenerateTaskCallback(this, callback, isSubmit);
        SubmitDraftParams params = new SubmitDraftParams();
        params.setDigitalHumanId(digitalHumanId);
        params.setTaskId(taskId);
        params.setStatus(isSubmit ? "init" : "draft");
        params.setFaceFusionFaceVideoId(faceVideoId);
        params.setFaceFusionModelVideoId(modelVideoId);
        helper.api.submitAiVideoTask(params).compose(new SchedulerTransformer<>()).subscribe(taskCallback);
        helper.addSubscription(taskCallback);
    }
}
