/*
 * Holds the fields of a single voice record returned after creating audio, with plain accessors
 * and no checks. Four fields, updateTime, voiceDurationSecond, voiceName and voiceSampleUrl, are
 * typed Object, so a caller must test and cast them before use. MyAudioListBean has the same ten
 * field names but types those four as Long or String.
 */
package com.soltevik.bkgc.entity.response;

public class CreateAudioRespBean {

    private Long accountId;
    private Long createTime;
    private Long id;
    private Boolean status;
    /**
     * Typed Object, so whatever value was set is kept as is, including null, and reading it as a
     * number or text needs an instanceof check to avoid ClassCastException.
     */
    private Object updateTime;
    private Object voiceDurationSecond;
    private Object voiceName;
    private Object voiceSampleUrl;
    /**
     * Plain String that the caller compares, since the class defines no set of allowed values.
     */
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

    public Object getUpdateTime() {
        return updateTime;
    }

    public Object getVoiceDurationSecond() {
        return voiceDurationSecond;
    }

    public Object getVoiceName() {
        return voiceName;
    }

    public Object getVoiceSampleUrl() {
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

    public void setUpdateTime(Object updateTime) {
        this.updateTime = updateTime;
    }

    public void setVoiceDurationSecond(Object voiceDurationSecond) {
        this.voiceDurationSecond = voiceDurationSecond;
    }

    public void setVoiceName(Object voiceName) {
        this.voiceName = voiceName;
    }

    public void setVoiceSampleUrl(Object voiceSampleUrl) {
        this.voiceSampleUrl = voiceSampleUrl;
    }

    public void setVoiceStatus(String voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
