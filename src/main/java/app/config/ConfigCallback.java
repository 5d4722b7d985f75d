package app.config;

/**
 * Told when a config fetch has ended (successfully or not); the caller then reads the config it
 * wants from ConfigManager.
 */
public interface ConfigCallback {
    void onConfigLoaded();
}
