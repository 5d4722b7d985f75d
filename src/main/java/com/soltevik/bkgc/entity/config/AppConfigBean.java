/*
 * Holds six string settings of the app config, each with its own getter and setter and no checks.
 * Every value is null until set and is handed back exactly as stored. Nothing here reads or
 * derives anything, so callers decide what an empty or missing value means.
 */
package com.soltevik.bkgc.entity.config;

/**
 * APP_CONFIG (407007): home cover and its click target, speech key, contact text and the report
 * dialog texts.
 */
public class AppConfigBean {
    /**
     * Each of the six fields is independent; none needs another to be set before it can be read.
     */
    private String home_cover_275;
    private String home_cover_click;
    private String speech_key;
    private String content_us;
    private String report_title;
    private String report_content;

    public String getHome_cover_275() {
        return home_cover_275;
    }

    public String getHome_cover_click() {
        return home_cover_click;
    }

    public String getSpeech_key() {
        return speech_key;
    }

    public String getContent_us() {
        return content_us;
    }

    public String getReport_title() {
        return report_title;
    }

    public String getReport_content() {
        return report_content;
    }

    /**
     * Setters store the given reference unchanged, so passing null clears the value.
     */
    public void setHome_cover_275(String home_cover_275) {
        this.home_cover_275 = home_cover_275;
    }

    public void setHome_cover_click(String home_cover_click) {
        this.home_cover_click = home_cover_click;
    }

    public void setSpeech_key(String speech_key) {
        this.speech_key = speech_key;
    }

    public void setContent_us(String content_us) {
        this.content_us = content_us;
    }

    public void setReport_title(String report_title) {
        this.report_title = report_title;
    }

    public void setReport_content(String report_content) {
        this.report_content = report_content;
    }
}
