/*
 * Three nullable request properties, set one by one; nothing ties them together or checks them.
 */
package com.soltevik.bkgc.entity.request;

/**
 * Body of videoHuman/submitVideoHumanVoiceTextTask: text to be spoken by a cloned voice.
 */
public class SubmitCloneTtsTaskParams {
    /**
     * Boxed, so it stays null when unset.
     */
    private Long voiceId;
    private String text;
    /**
     * A free string; this class defines no allowed values for it.
     */
    private String voicePlatform;

    public Long getVoiceId() {
        return voiceId;
    }

    public String getText() {
        return text;
    }

    public String getVoicePlatform() {
        return voicePlatform;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoicePlatform(String voicePlatform) {
        this.voicePlatform = voicePlatform;
    }
}
