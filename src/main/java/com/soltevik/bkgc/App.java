/*
 * Sets up process-wide defaults once, when the application starts. It publishes the running
 * instance through a static field and configures screen-size adaptation (custom fragments, dp, sp
 * and millimetre subunits). It also sets the default header and footer of every pull-to-refresh
 * layout, the player factory used by video views, and an activity lifecycle handler. All of these
 * are static or global settings, so they apply to every screen created afterwards.
 */
package com.soltevik.bkgc;

import android.app.Application;

import com.soltevik.bkgc.util.ActivityLifecycleHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import app.bitmap.SharedInstances;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;
import me.jessyan.autosize.utils.AutoSizeLog;

import xyz.doikki.videoplayer.ijk.IjkPlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class App extends Application {

    public static App instance;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Assigned before the other steps; App.instance stays null until onCreate has run.
        instance = this;

        AutoSizeConfig.getInstance()
                .setUseDeviceSize(false)
                .setCustomFragment(true)
                .getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(true)
                .setSupportSubunits(Subunits.MM);
        AutoSizeLog.setDebug(false);
        ClassicsFooter.REFRESH_FOOTER_NOTHING = "";
        // The default creators are static, so setting them here covers every refresh layout
        // created later that does not set its own header or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(SharedInstances.first);
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));
        VideoViewConfig config = VideoViewConfig.newBuilder().setPlayerFactory(IjkPlayerFactory.create()).build();
        VideoViewManager.setConfig(config);
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
    }
}
