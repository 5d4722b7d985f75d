/*
 * Mutable holder for a video's width, height, URL and duration, together with a voice name and a
 * voice URL. The getters and setters pass values through without validation.
 */
package com.soltevik.bkgc.entity.request;

public class CreateVideoRequestParams {
    /**
     * Width, height and duration are boxed Long, so each reads as null until it is set. Code that
     * derives an aspect ratio or a length from them must handle null and zero; for example, a
     * ratio of width over height divides by zero when height is 0.
     */
    private Long videoHeight;
    private String videoUrl;
    private Long videoWidth;
    private Long videoDurationMilliSecond;

    private String voiceName;
    private String voiceUrl;

    public Long getVideoDurationMilliSecond() {
        return videoDurationMilliSecond;
    }

    public Long getVideoHeight() {
        return videoHeight;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Long getVideoWidth() {
        return videoWidth;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * Nothing ties the duration to the URL, so either can be set without the other.
     */
    public void setVideoDurationMilliSecond(Long videoDurationMilliSecond) {
        this.videoDurationMilliSecond = videoDurationMilliSecond;
    }

    public void setVideoHeight(Long videoHeight) {
        this.videoHeight = videoHeight;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVideoWidth(Long videoWidth) {
        this.videoWidth = videoWidth;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
