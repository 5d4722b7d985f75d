/*
 * Mutable holder of fourteen values for one record that combines video details (URL, sample,
 * cover, status) with voice details (id, name, platform, sample URL, status), plus an owner id, a
 * record id and two time values. Each field has one getter and one setter that pass the value
 * through unchanged. Nothing links the video part to the voice part, so either can be filled while
 * the other stays null.
 */
package com.soltevik.bkgc.entity.response;

public class CloneBindHomeBean {
    /**
     * Every numeric field, including the two time values, is a boxed Long, so null means the value
     * was never set. This class fixes no unit or epoch for the times.
     */
    private Long accountId;
    private Long createTime;
    private Long id;
    /**
     * status is a boxed Boolean and so has three states: null, true and false. It is separate from
     * the string fields videoStatus and voiceStatus.
     */
    private Boolean status;
    private Long updateTime;
    private String videoCoverUrl;
    private String videoSampleUrl;
    /**
     * videoStatus and voiceStatus are free strings. This class enforces no set of allowed values
     * and makes no comparisons, so any check against known statuses happens in the calling code.
     */
    private String videoStatus;
    private String videoUrl;
    private Long voiceId;
    private String voiceName;
    private String voicePlatform;
    /**
     * The voice sample URL and the video sample URL are stored independently, and one may be
     * present while the other is null.
     */
    private String voiceSampleUrl;
    private String voiceStatus;

    public Long getAccountId() {
        return accountId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public Boolean getStatus() {
        return status;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public String getVideoSampleUrl() {
        return videoSampleUrl;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public Long getVoiceId() {
        return voiceId;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoicePlatform() {
        return voicePlatform;
    }

    public String getVoiceSampleUrl() {
        return voiceSampleUrl;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoSampleUrl(String videoSampleUrl) {
        this.videoSampleUrl = videoSampleUrl;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVoicePlatform(String voicePlatform) {
        this.voicePlatform = voicePlatform;
    }

    public void setVoiceSampleUrl(String voiceSampleUrl) {
        this.voiceSampleUrl = voiceSampleUrl;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }
}
