package app.listeners;

/**
 * Process-wide singleton that SplashActivity creates (through {@link Holder#INSTANCE}) once the
 * user has agreed to the privacy terms, after the Umeng init.
 */
public final class AppInitManager {

    private AppInitManager() {
    }

    public static final class Holder {
        public static final AppInitManager INSTANCE = new AppInitManager();
    }
}
