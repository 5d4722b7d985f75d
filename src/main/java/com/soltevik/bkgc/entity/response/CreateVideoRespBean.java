/*
 * Holds the fields of a single video record returned after creating a video, with plain getters
 * and setters and no validation. Every field is a reference type, so each reads as null until set.
 * updateTime is typed Object and keeps whatever value was stored, so callers need an instanceof
 * check before treating it as a number or text.
 */
package com.soltevik.bkgc.entity.response;

public class CreateVideoRespBean {

    private Long accountId;
    private Long createTime;
    private Long id;
    private Boolean status;
    private Object updateTime;
    private String videoStatus;
    private String videoUrl;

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

    public String getVideoStatus() {
        return videoStatus;
    }

    public String getVideoUrl() {
        return videoUrl;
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

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
