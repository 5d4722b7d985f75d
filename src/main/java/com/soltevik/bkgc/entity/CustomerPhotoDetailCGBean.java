/*
 * Plain data holder for one entry with an audio id and URL, a text and its id, a voice name and an
 * openActivity flag. Every field is a boxed type, so a value never set reads as null, and each
 * getter returns the stored reference as is.
 */
package com.soltevik.bkgc.entity;

public class CustomerPhotoDetailCGBean {
    private Long   audioId;
    private String audioUrl;
    private Boolean openActivity;
    private String text;
    private Long   textId;
    private String voiceName;

    public Long getAudioId() {
        return audioId;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public Boolean getOpenActivity() {
        return openActivity;
    }

    public String getText() {
        return text;
    }

    public Long getTextId() {
        return textId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public void setAudioId(Long audioId) {
        this.audioId = audioId;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setOpenActivity(Boolean openActivity) {
        this.openActivity = openActivity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextId(Long textId) {
        this.textId = textId;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }
}
