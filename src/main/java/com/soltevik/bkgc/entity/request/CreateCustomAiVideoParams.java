/*
 * Mutable holder of eighteen request values, each with one getter and one setter that read or
 * overwrite a private field with no checks, conversion or copying. No field depends on another, so
 * the setters may be called in any order. A field that is never set keeps the default for its
 * type.
 */
package com.soltevik.bkgc.entity.request;

public class CreateCustomAiVideoParams {
    /**
     * The string fields start as null and are stored exactly as passed, so a null value and an
     * empty string stay distinct for whoever reads them.
     */
    private String categroyId;
    private String categroyName;
    private String cpuModelStatus;
    /**
     * id and videoId are boxed Long, so null means unset. Unboxing getId() to a long before setId
     * has run throws a NullPointerException.
     */
    private Long id;
    private String modelid;
    private String platform;
    private String platformCoverUrl;
    private String platformVideoUrl;
    private String platformVoiceUrl;
    private String productId;
    private String projectid;
    /**
     * sortValue and top are primitive int and can never be null. An instance that was never filled
     * reports 0, which cannot be told apart from an explicit 0.
     */
    private int sortValue;
    private String subtype;
    private String title;
    private int top;
    private String txt;
    private String type;
    private Long videoId;

    /**
     * Getters return the stored reference itself. String and Long are immutable, so callers cannot
     * change this object through the returned values.
     */
    public String getCategroyId() {
        return categroyId;
    }

    public String getCategroyName() {
        return categroyName;
    }

    public String getCpuModelStatus() {
        return cpuModelStatus;
    }

    public Long getId() {
        return id;
    }

    public String getModelid() {
        return modelid;
    }

    public String getPlatform() {
        return platform;
    }

    public String getPlatformCoverUrl() {
        return platformCoverUrl;
    }

    public String getPlatformVideoUrl() {
        return platformVideoUrl;
    }

    public String getPlatformVoiceUrl() {
        return platformVoiceUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getProjectid() {
        return projectid;
    }

    public int getSortValue() {
        return sortValue;
    }

    public String getSubtype() {
        return subtype;
    }

    public String getTitle() {
        return title;
    }

    public int getTop() {
        return top;
    }

    public String getTxt() {
        return txt;
    }

    public String getType() {
        return type;
    }

    public Long getVideoId() {
        return videoId;
    }

    /**
     * Setters accept any argument, including null strings and negative numbers for the int fields.
     * Any range or format rules must be enforced by the code that fills or reads this object.
     */
    public void setCategroyId(String categroyId) {
        this.categroyId = categroyId;
    }

    public void setCategroyName(String categroyName) {
        this.categroyName = categroyName;
    }

    public void setCpuModelStatus(String cpuModelStatus) {
        this.cpuModelStatus = cpuModelStatus;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setPlatformCoverUrl(String platformCoverUrl) {
        this.platformCoverUrl = platformCoverUrl;
    }

    public void setPlatformVideoUrl(String platformVideoUrl) {
        this.platformVideoUrl = platformVideoUrl;
    }

    public void setPlatformVoiceUrl(String platformVoiceUrl) {
        this.platformVoiceUrl = platformVoiceUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProjectid(String projectid) {
        this.projectid = projectid;
    }

    public void setSortValue(int sortValue) {
        this.sortValue = sortValue;
    }

    public void setSubtype(String subtype) {
        this.subtype = subtype;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Passing null here returns videoId to its unset state, because the field is boxed.
     */
    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }
}
