/*
 * Mutable holder of fourteen draft submission values. Every field is public, so code can read or
 * write a field directly as well as through its getter and setter. Both routes reach the same
 * storage, because the accessors add no logic.
 */
package com.soltevik.bkgc.entity.request;

import java.util.List;

public class SubmitDraftParams {
    public String captionUrl;
    public Long zenviRenId;
    /**
     * digitalHumanId is a boxed Integer, so null marks it as unset. templateId below is a
     * primitive int and reads 0 when never assigned.
     */
    public Integer digitalHumanId;
    public Long faceFusionFaceVideoId;
    public Long faceFusionModelVideoId;
    /**
     * imgs keeps whatever list reference it is given. setImgs stores that reference and getImgs
     * returns it without copying, so a change made through either reference shows in the other. A
     * null list and an empty list are both kept as given.
     */
    public List<String> imgs;
    public String status;
    public Long taskId;
    public int templateId;
    /**
     * txtId, videoId, voiceId and taskId are boxed Long and may be null independently. Nothing
     * here requires any of them to be present.
     */
    public Long txtId;
    public Long videoId;
    public Long voiceId;
    public String voicePlatform;
    public String voiceUrl;

    public String getCaptionUrl() {
        return captionUrl;
    }

    public Long getZenviRenId() {
        return zenviRenId;
    }

    public Integer getDigitalHumanId() {
        return digitalHumanId;
    }

    public Long getFaceFusionFaceVideoId() {
        return faceFusionFaceVideoId;
    }

    public Long getFaceFusionModelVideoId() {
        return faceFusionModelVideoId;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public String getStatus() {
        return status;
    }

    public Long getTaskId() {
        return taskId;
    }

    public int getTemplateId() {
        return templateId;
    }

    public Long getTxtId() {
        return txtId;
    }

    public Long getVideoId() {
        return videoId;
    }

    public Long getVoiceId() {
        return voiceId;
    }

    public String getVoicePlatform() {
        return voicePlatform;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    /**
     * A direct assignment to a public field bypasses these setters. Because the setters only
     * assign, both paths give the same result.
     */
    public void setCaptionUrl(String captionUrl) {
        this.captionUrl = captionUrl;
    }

    public void setZenviRenId(Long zenviRenId) {
        this.zenviRenId = zenviRenId;
    }

    public void setDigitalHumanId(Integer digitalHumanId) {
        this.digitalHumanId = digitalHumanId;
    }

    public void setFaceFusionFaceVideoId(Long faceFusionFaceVideoId) {
        this.faceFusionFaceVideoId = faceFusionFaceVideoId;
    }

    public void setFaceFusionModelVideoId(Long faceFusionModelVideoId) {
        this.faceFusionModelVideoId = faceFusionModelVideoId;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTxtId(Long txtId) {
        this.txtId = txtId;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoicePlatform(String voicePlatform) {
        this.voicePlatform = voicePlatform;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
