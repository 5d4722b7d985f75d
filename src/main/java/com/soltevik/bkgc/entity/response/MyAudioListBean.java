/*
 * Holds one voice record in a list of the user's audio, through plain accessors with no
 * validation. It has the same ten field names as CreateAudioRespBean. Here, though, updateTime and
 * voiceDurationSecond are Long and voiceName and voiceSampleUrl are String, so the two classes
 * cannot be assigned to each other, and a value copied across needs a cast.
 */
package com.soltevik.bkgc.entity.response;

public class MyAudioListBean {

    private Long accountId;
    private Long createTime;
    private Long id;
    private Boolean status;
    private Long updateTime;
    /**
     * Boxed Long, null until set, so converting it to a long while it is null throws
     * NullPointerException.
     */
    private Long voiceDurationSecond;
    private String voiceName;
    private String voiceSampleUrl;
    private String voiceStatus;
    private String voiceUrl;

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

    public Long getVoiceDurationSecond() {
        return voiceDurationSecond;
    }

    public String getVoiceName() {
        return voiceName;
    }

    public String getVoiceSampleUrl() {
        return voiceSampleUrl;
    }

    public String getVoiceStatus() {
        return voiceStatus;
    }

    public String getVoiceUrl() {
        return voiceUrl;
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

    public void setVoiceDurationSecond(Long voiceDurationSecond) {
        this.voiceDurationSecond = voiceDurationSecond;
    }

    public void setVoiceName(String voiceName) {
        this.voiceName = voiceName;
    }

    public void setVoiceSampleUrl(String voiceSampleUrl) {
        this.voiceSampleUrl = voiceSampleUrl;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
