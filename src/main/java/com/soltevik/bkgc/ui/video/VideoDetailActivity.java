/*
 * Plays one video given by intent extras, with an optional round "figure" image. The video is
 * cached at cacheDir/DownloadVideo/<md5 of url>.mp4. A cached file plays at once; otherwise a
 * loading dialog is shown and DownloadManager fetches the file with a VideoDetailCallback tied to
 * this activity. Buttons and the video view get listener objects with integer codes.
 * onRequestPermissionsResult handles saving to the gallery for request code 0, and the lifecycle
 * overrides pause and release the player.
 */
package com.soltevik.bkgc.ui.video;

import app.auth.AppRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.VideoDecoder;
import com.bumptech.glide.request.RequestOptions;
import com.soltevik.bkgc.App;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.StatusBarUtils;
import com.soltevik.bkgc.util.ToastUtils;

import app.download.DownloadManager;
import app.listeners.DispatchingClickListener;
import app.media.ImageUtils;
import app.media.VideoGalleryUtils;
import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.ui.ViewClickListener;
import app.ui.callbacks.OnClickRouter;
import app.ui.share.VideoDetailCallback;
import app.ui.share.VideoDetailPlayerListener;
import app.callback2.ClickHandler;

import app.dialog.LoadingDialog;

import java.io.File;

import app.util.StringUtils;

import androidx.core.content.ContextCompat;

import xyz.doikki.videoplayer.player.VideoView;

public class VideoDetailActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public ImageView backButton;
    public LinearLayout saveButton;
    public LinearLayout shareButton;
    public VideoView videoView;
    public String videoUrl;
    public ImageView pauseButton;
    public String videoText;
    public String figureUrl;
    public View figureBg;
    public ImageView figureView;
    /**
     * The cached file path; it must be set before startPlayback runs.
     */
    public String localPath;
    public ImageView coverView;
    /**
     * Set from the gallery save result in onRequestPermissionsResult; playing is checked in
     * onPause.
     */
    public boolean saved = false;
    public boolean playing = false;
    public boolean completed = false;

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        Intent intent = getIntent();
        // These keys match the ones launch writes.
        videoUrl = intent.getStringExtra("p_url");
        videoText = intent.getStringExtra("p_txt");
        figureUrl = intent.getStringExtra("p_figure");

        setupStatusBarSpace();

        backButton = (ImageView) findViewById(R.id.iv_back);
        pauseButton = (ImageView) findViewById(R.id.iv_pause);
        videoView = (VideoView) findViewById(R.id.video_view);
        saveButton = (LinearLayout) findViewById(R.id.tv_save);
        shareButton = (LinearLayout) findViewById(R.id.tv_share);
        coverView = findViewById(R.id.iv_cover);
        figureView = findViewById(R.id.iv_figure);
        figureBg = findViewById(R.id.view_figure_bg);

        coverView.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);

        // Gives figureView 75dp rounded corners through StatusBarUtils.setRoundCorner.
        StatusBarUtils.setRoundCorner(figureView, StringUtils.dp2px(getSafeContext(), 75));

        // TextUtils.isEmpty treats both null and "" as empty, so either value hides the figure and
        // its background.
        if (!TextUtils.isEmpty(figureUrl)) {
            figureBg.setVisibility(View.VISIBLE);
            figureView.setVisibility(View.VISIBLE);
            ImageUtils.loadImageScaled(figureView, figureUrl, 0, 0);
        } else {
            figureBg.setVisibility(View.GONE);
            figureView.setVisibility(View.GONE);
        }

        // The file name depends only on the URL's md5, so opening the same URL again reuses the
        // earlier download instead of fetching it again.
        String fileName = AppRouter.md5(videoUrl) + ".mp4";
        String filePath = getCacheDir() + "/DownloadVideo/" + fileName;
        File file = new File(filePath);
        // Any file already at that path is taken as complete and played. Otherwise the download
        // targets that same path, so the next launch finds it.
        if (file.exists()) {
            localPath = filePath;
            startPlayback();
        } else {
            LoadingDialog.show(this, "加载中");
            DownloadManager.InstanceHolder.INSTANCE.download(videoUrl, filePath, new VideoDetailCallback(this));
        }

        // Set click listener on the back button
        backButton.setOnClickListener(new DialogClickListener(this, 16));

        // Set click listener on the save button
        saveButton.setOnClickListener(new OnClickRouter(this, 14));

        // Set click listener on the share button
        shareButton.setOnClickListener(new ClickHandler(this, 18));

        pauseButton.setOnClickListener(new DispatchingClickListener(this, 20));

        videoView.setOnClickListener(new ViewClickListener(this, 19));

        videoView.setOnStateChangeListener(new VideoDetailPlayerListener(this));

        // Leaves the player without a controller view.
        videoView.setVideoController(null);
    }

    /**
     * Glide.with on the application context gives a shared RequestManager, so the default options
     * set here stay on it for later loads through that manager. Any Glide failure is swallowed, so
     * the video still starts.
     */
    public final void startPlayback() {
        videoView.setUrl(localPath);
        try {
            // Show the video's first frame as the cover
            RequestManager manager = Glide.with(App.instance);
            // TARGET_FRAME is in microseconds, so 0 selects the very first frame, center-cropped
            // into coverView.
            RequestOptions option = new RequestOptions().set(VideoDecoder.TARGET_FRAME, 0L).transform(new CenterCrop());
            manager.setDefaultRequestOptions(option);
            manager.load(localPath).into(coverView);
        } catch (Throwable ignored) {}
        videoView.start();
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            // Permission is checked again rather than read from grantResults; 0 is
            // PackageManager.PERMISSION_GRANTED. Without it the save is skipped, and saved stays
            // as it was, false on a first attempt, which shows the failure toast.
            boolean hasPermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0;
            if (hasPermission) {
                saved = VideoGalleryUtils.saveVideoToGallery(this, localPath);
            }
            if (!saved) {
                ToastUtils.showToast(this, "视频保存失败");
            } else {
                ToastUtils.showSuccessToast(this, R.string.save_success);
            }
        }
    }

    public static void launch(Context context, String url, String title, String figureUrl) {
        // A null context is ignored, and a context that is not an Activity gets the extra flag
        // before starting.
        if (context == null) return;
        final Intent intent = new Intent(context, VideoDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        intent.putExtra("p_url", url);
        intent.putExtra("p_txt", title);
        intent.putExtra("p_figure", figureUrl);
        context.startActivity(intent);
    }

    @Override
    public final void onDestroy() {
        // The player is paused before release during destruction.
        videoView.pause();
        videoView.release();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The player is paused only when the public playing flag is true.
        if (playing) {
            videoView.pause();
        }
    }
}
