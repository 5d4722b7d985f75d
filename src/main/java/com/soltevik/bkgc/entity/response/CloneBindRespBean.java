/*
 * Mutable holder of ten values for a binding record: owner, record and voice ids, two time values,
 * two flags, a retry count, and the video URL and status. The accessors pass values through
 * without checks.
 */
package com.soltevik.bkgc.entity.response;

public class CloneBindRespBean {
    private Long accountId;
    private Long createTime;
    /**
     * deleted and status are boxed Boolean, so a null result is distinct from false. Unboxing
     * either one before it is set throws a NullPointerException.
     */
    private Boolean deleted;
    private Long id;
    /**
     * retryCount is a boxed Integer with no bounds. It is null when unset, and any value,
     * including a negative one, is stored as given.
     */
    private Integer retryCount;
    private Boolean status;
    private Long updateTime;
    /**
     * Unlike CloneBindHomeBean, this record carries only the video URL and status plus the voice
     * id, with no voice name, platform, sample or cover URL.
     */
    private String videoStatus;
    private String videoUrl;
    private Long voiceId;

    public Long getAccountId() {
        return accountId;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public Long getId() {
        return id;
    }

    public Integer getRetryCount() {
        return retryCount;
    }

    public Boolean getStatus() {
        return status;
    }

    public Long getUpdateTime() {
        return updateTime;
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

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setRetryCount(Integer retryCount) {
        this.retryCount = retryCount;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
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
}
