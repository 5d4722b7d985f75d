/*
 * Describes one selectable voice with its language, platform, gender, tags and a free-form
 * parameter string, through plain accessors with no logic.
 */
package com.soltevik.bkgc.entity.response;

import java.util.ArrayList;

public class CustomVoiceBean {
    /**
     * Unlike the Long createTime in the audio and video beans, this one is a String, returned as
     * stored with no parsing.
     */
    private String createTime;
    private String gender;
    /**
     * The int and boolean fields default to 0 and false, so an object whose id or status was never
     * set cannot be told apart from one set to those values.
     */
    private int id;
    private boolean status;
    private String voiceLang;
    private String voiceName;
    private String voicePlatform;
    private String voiceUrl;
    private String voiceParam;
    /**
     * Declared as ArrayList rather than List, so setTags accepts only an ArrayList. getTags
     * returns the stored list itself, which stays null until set.
     */
    private ArrayList<String> tags;

    public String getCreateTime() {
        return createTime;
    }

    public String getGender() {
        return gender;
    }

    public int getId() {
        return id;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public String getVoiceLang() {
        return voiceLang;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoiceParam() {
        return voiceParam;
    }

    public String getVoicePlatform() {
        return voicePlatform;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public boolean isStatus() {
        return status;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public void setVoiceLang(String voiceLang) {
        this.voiceLang = voiceLang;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVoiceParam(String voiceParam) {
        this.voiceParam = voiceParam;
    }

    public void setVoicePlatform(String voicePlatform) {
        this.voicePlatform = voicePlatform;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
