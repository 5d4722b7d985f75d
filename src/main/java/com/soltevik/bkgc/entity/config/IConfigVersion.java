package com.soltevik.bkgc.entity.config;

/**
 * A config bean that wants to know the version of the config entry it was parsed from.
 * ConfigManager sets it on the first element of the entry's value list.
 */
public interface IConfigVersion {
    void setConfigVersion(String configVersion);
}
