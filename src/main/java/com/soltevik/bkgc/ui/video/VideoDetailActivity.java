package com.soltevik.bkgc.ui.video;

import app.auth.AppRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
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
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.StatusBarUtils;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

import app.download.DownloadManager;
import app.media.ImageUtils;
import app.media.VideoGalleryUtils;
import app.ui.BaseActivity;
import app.ui.share.VideoDetailCallback;
import app.ui.share.ShareDialog;
import app.ui.share.VideoDetailPlayerListener;
import app.cache.CryptoUtil;

import app.dialog.AlertDialogBuilder;
import app.dialog.LoadingDialog;

import java.io.File;

import app.util.StringUtils;

import androidx.core.app.ActivityCompat;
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
    public String localPath;
    public ImageView coverView;
    public boolean saved = false;
    public boolean paused = false;
    public boolean unusedFlag = false;

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);

        Intent intent = getIntent();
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

        StatusBarUtils.setRoundCorner(figureView, StringUtils.dp2px(getSafeContext(), 75));

        if (!TextUtils.isEmpty(figureUrl)) {
            figureBg.setVisibility(View.VISIBLE);
            figureView.setVisibility(View.VISIBLE);
            ImageUtils.loadImageScaled(figureView, figureUrl, 0, 0);
        } else {
            figureBg.setVisibility(View.GONE);
            figureView.setVisibility(View.GONE);
        }

        String fileName = AppRouter.md5(videoUrl) + ".mp4";
        String filePath = getCacheDir() + "/DownloadVideo/" + fileName;
        File file = new File(filePath);
        if (file.exists()) {
            localPath = filePath;
            startPlayback();
        } else {
            LoadingDialog.show(this, "加载中");
            DownloadManager.InstanceHolder.INSTANCE.download(videoUrl, filePath, new VideoDetailCallback(this));
        }

        // Set click listener on the back button
        backButton.setOnClickListener(v -> finish());

        // Set click listener on the save button
        saveButton.setOnClickListener(v -> saveToGallery());

        // Set click listener on the share button
        shareButton.setOnClickListener(v -> {
            // 打开分享面板并设置回调
            CryptoUtil.vibrate(this, 40L);
            ShareDialog dialog = new ShareDialog(this);
            dialog.callback = this::shareTo;
            dialog.show();
        });

        pauseButton.setOnClickListener(v -> {
            // A finished video replays from the start, any other state resumes. Both paths hide
            // the pause button and cover and mark it playing.
            if (unusedFlag) {
                videoView.replay(true);
            } else {
                videoView.start();
            }
            pauseButton.setVisibility(View.GONE);
            coverView.setVisibility(View.GONE);
            paused = true;
        });

        videoView.setOnClickListener(v -> {
            videoView.pause();
            pauseButton.setVisibility(View.VISIBLE);
            paused = false;
        });

        videoView.setOnStateChangeListener(new VideoDetailPlayerListener(this));

        videoView.setVideoController(null);
    }

    public final void startPlayback() {
        videoView.setUrl(localPath);
        try {
            // Show the video's first frame as the cover
            RequestManager manager = Glide.with(App.instance);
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

    /**
     * Save button: copies the text, then saves the downloaded video to the gallery. Storage
     * permission is asked for only below Android 10.
     */
    public final void saveToGallery() {
        CryptoUtil.vibrate(this, 40L);
        // Vibration and copying happen before any permission check, so the text is copied even
        // when saving is refused.
        TextUtil.copyToClipboard(this, videoText);
        if (Build.VERSION.SDK_INT >= 29 || ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
            String message;
            // localPath stays null until VideoDetailCallback.onSuccess stores the downloaded file.
            if (localPath == null) {
                message = "加载中，请稍后";
            } else {
                // A successful save is remembered, so later taps report success without saving
                // again.
                if (!saved) {
                    saved = VideoGalleryUtils.saveVideoToGallery(this, localPath);
                }
                if (saved) {
                    ToastUtils.showSuccessToast(this, R.string.save_success);
                    return;
                }
                message = "视频保存失败";
            }
            ToastUtils.showToast(this, message);
        } else {
            // The first refusal records the flag and asks for the permission directly. Later
            // refusals show a dialog that leads to settings.
            if (PrefsUtil.getBoolean2(this, "sp_requested_save_per", false)) {
                AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setContent("需要存储权限", "为了能够正常保存视频，您需要授权设备存储权限", "取消", "去设置");
                builder.callback = ok -> {
                    // true 时跳转到应用设置页
                    if (ok != null) {
                        if (ok) {
                            Intent intent = new Intent();
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(this, "视频保存失败");
                        }
                    }
                };
                builder.show();
            } else {
                PrefsUtil.putValue(this, "sp_requested_save_per", Boolean.TRUE);
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
            }
        }
    }

    /**
     * Share target chosen in the share sheet (1 WeChat, 2 Douyin, 3 Kuaishou): the video is saved
     * to the gallery first, then the app is opened when installed.
     */
    public final void shareTo(Integer shareTarget) {
        if (shareTarget == null) {
            return;
        }
        // The video is saved at most once per activity. If saving still fails, only a toast is
        // shown and no app is opened.
        if (!saved) {
            saved = VideoGalleryUtils.saveVideoToGallery(this, localPath);
        }
        if (!saved) {
            ToastUtils.showToast(this, "视频保存失败");
            return;
        }
        int intValue = shareTarget;
        if (intValue == 1) {
            if (AppInfoUtil.isPackageEnabled(this, "com.tencent.mm")) {
                AppRouter.openExternalUri(this, "weixin://");
            } else {
                ToastUtils.showToast(this, "请安装微信");
            }
        } else if (intValue == 2) {
            if (AppInfoUtil.isPackageEnabled(this, "com.ss.android.ugc.aweme")) {
                AppRouter.openExternalUri(this, "snssdk1128://");
            } else {
                ToastUtils.showToast(this, "请安装抖音");
            }
        } else if (intValue == 3) {
            if (AppInfoUtil.isPackageEnabled(this, "com.smile.gifmaker")) {
                AppRouter.openExternalUri(this, "kwai://post");
            } else {
                ToastUtils.showToast(this, "请安装快手");
            }
        }
    }

    public static void launch(Context context, String url, String title, String figureUrl) {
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
        videoView.pause();
        videoView.release();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (paused) {
            videoView.pause();
        }
    }
}
