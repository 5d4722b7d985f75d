/*
 * Carries the inputs a video task was created with, read from the request string of a task record.
 * These are a source text, title, cover and video, a voice given by title and URL, and face-fusion
 * inputs: a face URL, two video ids and the user's face images. Every field is a reference, so
 * each one is null until set, and readers must check it before use.
 */
package com.soltevik.bkgc.entity.response;

import java.util.List;

/**
 * The request JSON stored in a task record (the request string of TaskListBean records).
 */
public class TaskInnerRequest {
    private String sourceTxt;
    private String sourceCover;
    private String sourceTitle;
    private String sourceVideoUrl;
    /**
     * Title and URL describe one voice together; sourceVoiceUrl is what addresses the audio.
     */
    private String sourceVoiceTitle;
    private String sourceVoiceUrl;
    private String faceFusionFaceUrl;
    /**
     * Boxed ids, null until set; unbox them only after a null check.
     */
    private Long faceFusionFaceVideoId;
    private Long faceFusionModelVideoId;
    /**
     * getUserFaceImgs returns this list itself, not a copy, so a caller that changes the returned
     * list changes this object.
     */
    private List<String> userFaceImgs;

    public String getSourceTxt() {
        return sourceTxt;
    }

    public String getSourceCover() {
        return sourceCover;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public String getSourceVideoUrl() {
        return sourceVideoUrl;
    }

    public String getSourceVoiceTitle() {
        return sourceVoiceTitle;
    }

    public String getSourceVoiceUrl() {
        return sourceVoiceUrl;
    }

    public String getFaceFusionFaceUrl() {
        return faceFusionFaceUrl;
    }

    public Long getFaceFusionFaceVideoId() {
        return faceFusionFaceVideoId;
    }

    public Long getFaceFusionModelVideoId() {
        return faceFusionModelVideoId;
    }

    public List<String> getUserFaceImgs() {
        return userFaceImgs;
    }

    public void setSourceTxt(String sourceTxt) {
        this.sourceTxt = sourceTxt;
    }

    public void setSourceCover(String sourceCover) {
        this.sourceCover = sourceCover;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public void setSourceVideoUrl(String sourceVideoUrl) {
        this.sourceVideoUrl = sourceVideoUrl;
    }

    public void setSourceVoiceTitle(String sourceVoiceTitle) {
        this.sourceVoiceTitle = sourceVoiceTitle;
    }

    public void setSourceVoiceUrl(String sourceVoiceUrl) {
        this.sourceVoiceUrl = sourceVoiceUrl;
    }

    public void setFaceFusionFaceUrl(String faceFusionFaceUrl) {
        this.faceFusionFaceUrl = faceFusionFaceUrl;
    }

    public void setFaceFusionFaceVideoId(Long faceFusionFaceVideoId) {
        this.faceFusionFaceVideoId = faceFusionFaceVideoId;
    }

    public void setFaceFusionModelVideoId(Long faceFusionModelVideoId) {
        this.faceFusionModelVideoId = faceFusionModelVideoId;
    }

    public void setUserFaceImgs(List<String> userFaceImgs) {
        this.userFaceImgs = userFaceImgs;
    }
}
