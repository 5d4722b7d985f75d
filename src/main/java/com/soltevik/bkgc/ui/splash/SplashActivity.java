/*
 * Runs the launch screen. On a first install it shows a privacy dialog and a set of guide pages,
 * and otherwise it goes straight to SDK setup. initSdks clears the firstInstall flag, sends a
 * one-time activation request, initialises UMConfigure, and requests every ConfigType code with an
 * ActionCallback. showSplashPages builds four pages: an image carousel, two static pages and a
 * looping video copied from assets into the cache. A page listener starts the video on the last
 * page and pauses it elsewhere. onDestroy releases that player if it was created.
 */
package com.soltevik.bkgc.ui.splash;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.widget.banner.SplashItemView;
import com.umeng.commonsdk.UMConfigure;
import com.youth.banner.Banner;

import app.api.ApiManager;
import app.buy.CallbackDispatcher;
import app.cache.CryptoUtil;
import app.callback2.ActionCallback;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.http.ApiClient;
import app.listeners.AppInitManager;
import app.ui.BaseActivity;
import app.splash.BannerAdapter;
import app.splash.PrivacyDialog;

import api.FaceAiApi;

import app.net.ResultObserver;

import io.reactivex.rxjava3.core.Observable;

import app.rx.SchedulerTransformer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Objects;

import app.dialog.LoadingDialog;

import app.util.StringUtils;

import xyz.doikki.videoplayer.player.VideoView;

public class SplashActivity extends BaseActivity {

    public static final int DEFAULT_INT = 0;

    public BGABanner splashBanner;
    public TextView nextButton;
    public View bgView;
    public Uri intentData;
    private VideoView splashVideoPlayer;

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    public final void initSdks() {
        // Throws NullPointerException if the ApiManager service holder has no instance, so setup
        // stops before any network call is made.
        Objects.requireNonNull(ApiManager.ServiceHolder.instance);

        boolean firstInstall = PrefsUtil.getBoolean2(this, "firstInstall", true);
        // Within this class, this is the only place the firstInstall flag is cleared. The
        // activation request is therefore sent on the first initSdks run after install and never
        // again.
        if (firstInstall) {
            PrefsUtil.putValue(this, "firstInstall", Boolean.FALSE);
            // The result goes to a plain ResultObserver; nothing here reacts to success or
            // failure.
            Observable<?> observable = ApiClient.getInstance().create(FaceAiApi.class).appActivate().compose(new SchedulerTransformer<>());
            ResultObserver<Object> observer = new ResultObserver<>();
            ((Observable<Object>) observable).subscribe(observer);
        }

        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", AppInfoUtil.getChannel(this), UMConfigure.DEVICE_TYPE_PHONE, "");

        AppInitManager appInitManager = AppInitManager.Holder.INSTANCE;

        ConfigManager configManager = new ConfigManager();
        ActionCallback callback = new ActionCallback(this, 10);
        // One code per ConfigType in declaration order, so an enum with three constants yields a
        // three-element array passed in one fetchConfigs call.
        ConfigType[] types = ConfigType.values();
        String[] codes = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            codes[i] = types[i].getCode();
        }
        configManager.fetchConfigs(callback, codes);
    }

    public final void showSplashPages() {
        // Visibility of bgView doubles as a "pages built" marker, so a second call returns instead
        // of rebuilding the pages and creating another video player.
        if (bgView.getVisibility() == View.VISIBLE) {
            return;
        }

        bgView.setVisibility(View.VISIBLE);
        splashBanner.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);

        // Bottom margin for each page
        int center = (getResources().getDisplayMetrics().heightPixels - StringUtils.dp2px(this, 661)) / 2 + StringUtils.dp2px(this, 125);
        // The center value is half the screen height left after 661dp, plus 125dp, using integer
        // division. For example, a 2400px screen where dp2px gives 1983 and 375 yields
        // (2400-1983)/2 + 375 = 208 + 375 = 583.
        ArrayList<View> items = new ArrayList<>();

        // The first page holds a nested carousel of four images that loops automatically every
        // 1500 ms.
        SplashItemView itemView = new SplashItemView(this);
        View view = LayoutInflater.from(this).inflate(R.layout.layout_splash_item_1, null, false);
        Banner banner = view.findViewById(R.id.banner);
        ArrayList<Integer> list = new ArrayList<>();
        //填充banner数据
        list.add(R.mipmap.img_splash_banner_1);
        list.add(R.mipmap.img_splash_banner_2);
        list.add(R.mipmap.img_splash_banner_3);
        list.add(R.mipmap.img_splash_banner_4);
        //设置填充适配器
        banner.setAdapter(new BannerAdapter(list));
        banner.isAutoLoop(true);
        banner.setLoopTime(1500);
        // Starts at index Integer.MAX_VALUE / 2 (1073741823) without animation, well inside the
        // index range.
        banner.setCurrentItem(Integer.MAX_VALUE / 2, false);
        banner.start();
        banner.setBannerGalleryEffect(37, 25, 0.76f);

        // Every page gets its text image, its content view, and the same center value through
        // setMb.
        itemView.setContent(R.mipmap.img_shape_txt_1, view);
        itemView.setMb(center);
        items.add(itemView);

        itemView = new SplashItemView(this);
        view = LayoutInflater.from(this).inflate(R.layout.layout_splash_item_2, null, false);
        itemView.setContent(R.mipmap.img_shape_txt_2, view);
        itemView.setMb(center);
        items.add(itemView);

        itemView = new SplashItemView(this);
        view = LayoutInflater.from(this).inflate(R.layout.layout_splash_item_3, null, false);
        itemView.setContent(R.mipmap.img_shape_txt_3, view);
        itemView.setMb(center);
        items.add(itemView);

        SplashItemView videoItem = new SplashItemView(this);
        videoItem.textImage.setImageResource(R.mipmap.img_shape_txt_4);
        // Copy the bundled video from assets to the cache directory once
        File file = new File(videoItem.getContext().getCacheDir() + "/splash.mp4");
        // An existing cached file is reused as it is, so the copy runs only while splash.mp4 is
        // missing from the cache directory.
        if (!file.exists()) {
            try {
                // Any failure while copying deletes the file in the catch, so a partial copy is
                // not left behind to pass the exists check on a later call.
                file.createNewFile();
                try (InputStream in = videoItem.getContext().getAssets().open("splash.mp4");
                     FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[81920];
                    int read;
                    // Reads up to 81920 bytes per pass until read returns -1, and writes only the
                    // bytes actually read in that pass.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } catch (Throwable ignored) {
                // a failed copy is ignored
                file.delete();
            }
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );
        // Also kept in splashVideoPlayer so that onDestroy can release it.
        splashVideoPlayer = videoItem.videoPlayer = new VideoView(videoItem.getContext());
        videoItem.container.addView(videoItem.videoPlayer, params);
        // Plays the cached copy by its file path, not the asset.
        videoItem.videoPlayer.setUrl(videoItem.getContext().getCacheDir() + "/" + "splash.mp4");
        videoItem.videoPlayer.setLooping(true);
        videoItem.setMb(center);
        items.add(videoItem);

        splashBanner.setData(items);

        splashBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageSelected(int i) {
                CryptoUtil.vibrate(SplashActivity.this, 20L);
                // The video page is last, index 3 of the four pages. Selecting it starts playback
                // and switches the button label, and any other page pauses the video and restores
                // the other label.
                if (i == (items.size() - 1)) {
                    // Video page
                    if (videoItem.videoPlayer != null) {
                        videoItem.videoPlayer.start();
                    }
                    nextButton.setText("立即体验");
                } else {
                    if (videoItem.videoPlayer != null) {
                        videoItem.videoPlayer.pause();
                    }
                    nextButton.setText("继续");
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash);
        intentData = getIntent().getData();
        splashBanner = findViewById(R.id.bga_banner);
        nextButton = findViewById(R.id.tv_next);
        bgView = findViewById(R.id.view_bg);

        // Reads the same firstInstall flag that initSdks clears, through App.instance instead of
        // this activity.
        boolean firstInstall = PrefsUtil.getBoolean2(App.instance, "firstInstall", true);

        // On a first install SDK setup is not run here; the privacy dialog gets a
        // CallbackDispatcher with code 13, and the guide pages are built straight away behind it.
        if (firstInstall) {
            PrivacyDialog privacyDialog = new PrivacyDialog(this);
            privacyDialog.callback = new CallbackDispatcher(this, 13);
            privacyDialog.show();

            showSplashPages();
        } else {
            initSdks();
        }
    }

    @Override
    public final void onDestroy() {
        // splashVideoPlayer is null when showSplashPages never ran, which is the normal path after
        // the first install.
        LoadingDialog.dismiss();
        if (splashVideoPlayer != null) {
            splashVideoPlayer.release();
        }
        super.onDestroy();
    }
}
