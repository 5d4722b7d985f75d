/*
 * Holds one update offer as four strings and a flag, filled through setters with no parsing.
 * version stays a string, so comparing it with the installed version is left to callers.
 */
package com.soltevik.bkgc.entity.config;

/**
 * UPDATE_MANUAL / UPDATE_AUTO: the latest version, its notes and APK URL; force makes the update
 * mandatory.
 */
public class UpdateConfigBean {
    private String title;
    private String text;
    private String url;
    private String version;
    /**
     * A primitive boolean: when it is never set, the update counts as not forced.
     */
    private boolean force;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForce() {
        return force;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setForce(boolean force) {
        this.force = force;
    }
}
