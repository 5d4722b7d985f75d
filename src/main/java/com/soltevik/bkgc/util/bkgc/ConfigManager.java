package com.soltevik.bkgc.util.bkgc;

import config.ConfigStore;

public final class ConfigManager {

    /**
     * The holder class defers building the ConfigStore until INSTANCE is first read.
     */
    public static final class ConfigManagerHolder {
        public static final ConfigManager INSTANCE = new ConfigManager();
    }

    public final ConfigStore store;

    public ConfigManager() {
        this.store = new ConfigStore();
    }

}
