package com.soltevik.bkgc.start;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.util.PrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.config.ConfigManager;
import app.config.ConfigType;
import backend.TestServer;

@RunWith(AppTestRunner.class)
public class StartTest {

    @Before
    public void freshInstall() throws Exception {
        TestServer.get();
        ConfigManager.configCache.clear();
        // The host's part: Robolectric's media player plays any source (the last intro page is a video).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    @After
    public void cleanUp() {
        UiSteps.cleanUp();
    }

    /** Job 1: the first start shows the privacy dialog over the intro pages; agreeing fetches the config, the pages lead Home. */
    @Test
    public void firstStartAgreeFetchesConfigAndGoesHome() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.bga_banner).getVisibility());
        TextView next = splash.findViewById(R.id.tv_next);
        assertEquals("继续", next.getText().toString());

        privacy.findViewById(R.id.tv_agree).performClick();
        assertTrue(AppTestRunner.settle(() -> new ConfigManager().getLastConfig(ConfigType.HOME_LIST) != null));
        assertFalse(privacy.isShowing());
        assertFalse(PrefsUtil.getBoolean2(App.instance, "firstInstall", true));
        for (int i = 0; i < 3; i++) {
            next.performClick();
        }
        assertEquals("立即体验", next.getText().toString());
        next.performClick();
        UiSteps.follow(splash, HomeActivity.class);
        assertTrue(splash.isFinishing());
    }

    /** Refusing the privacy dialog closes the app and the next start asks again. */
    @Test
    public void refusingPrivacyFinishes() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(splash.isFinishing());
        assertTrue(PrefsUtil.getBoolean2(App.instance, "firstInstall", true)); // read as the splash reads it
    }
}
