package com.soltevik.bkgc.util.bkgc;

public final class ConfigManager {

    /**
     * The holder class defers building the config store until INSTANCE is first read.
     */
    public static final class ConfigManagerHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();
    }

    public final app.config.ConfigManager store;

    public ConfigManager() {
        this.store = new app.config.ConfigManager();
    }

}
