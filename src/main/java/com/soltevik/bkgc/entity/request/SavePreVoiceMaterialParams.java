/*
 * Request body of four nullable properties with no checks. The caller fills in the script text,
 * the figure id and the chosen voice before sending.
 */
package com.soltevik.bkgc.entity.request;

/**
 * Body of aiVideo/savePreVoiceMaterial: the script, the voice chosen for it and its audio URL.
 */
public class SavePreVoiceMaterialParams {
    private Integer digitalHumanId;
    private String txt;
    /**
     * Long here, while digitalHumanId is an Integer; both are boxed and stay null when unset.
     */
    private Long voiceId;
    private String voiceUrl;

    public Integer getDigitalHumanId() {
        return digitalHumanId;
    }

    public String getTxt() {
        return txt;
    }

    public Long getVoiceId() {
        return voiceId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setDigitalHumanId(Integer digitalHumanId) {
        this.digitalHumanId = digitalHumanId;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
