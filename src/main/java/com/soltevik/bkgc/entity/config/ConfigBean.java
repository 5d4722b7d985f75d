package com.soltevik.bkgc.entity.config;

import java.util.List;

/**
 * One server config entry of getConfigs/V2: its value list and version.
 */
public class ConfigBean {
    private List<Object> paramValue;
    private String configVersion;

    public List<Object> getParamValue() {
        return paramValue;
    }

    public String getConfigVersion() {
        return configVersion;
    }

    public void setParamValue(List<Object> paramValue) {
        this.paramValue = paramValue;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }
}
