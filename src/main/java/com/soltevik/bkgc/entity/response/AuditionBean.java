package com.soltevik.bkgc.entity.response;

/**
 * Reply of aiVideo/preMaterial: URL of the synthesized preview audio.
 */
public class AuditionBean {
    private String platformVoiceUrl;

    public String getPlatformVoiceUrl() {
        return platformVoiceUrl;
    }

    public void setPlatformVoiceUrl(String platformVoiceUrl) {
        this.platformVoiceUrl = platformVoiceUrl;
    }
}
