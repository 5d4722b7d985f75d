// Stand-in for AndroidAutoSize (not served): keeps the screen-adaptation settings App makes; it does not rescale anything.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * Stores the flags and UnitsManager only; in AndroidAutoSize these settings steer how density is
 * rescaled, but nothing reads them here.
 */
public final class AutoSizeConfig {

    private static volatile AutoSizeConfig sInstance;

    private final UnitsManager mUnitsManager = new UnitsManager();
    private boolean mUseDeviceSize = true;
    private boolean mCustomFragment = false;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        if (sInstance == null) {
            synchronized (AutoSizeConfig.class) {
                if (sInstance == null) {
                    sInstance = new AutoSizeConfig();
                }
            }
        }
        return sInstance;
    }

    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        mUseDeviceSize = useDeviceSize;
        return this;
    }

    public boolean isUseDeviceSize() {
        return mUseDeviceSize;
    }

    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        mCustomFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return mCustomFragment;
    }

    public UnitsManager getUnitsManager() {
        return mUnitsManager;
    }
}
