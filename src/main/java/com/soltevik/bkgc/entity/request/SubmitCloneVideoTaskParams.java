/*
 * Mutable holder that pairs a text and a task status string with four boxed Long ids, reachable
 * only through plain accessors.
 */
package com.soltevik.bkgc.entity.request;

public class SubmitCloneVideoTaskParams {
    /**
     * All four ids are boxed Long and start as null, so each one must be set explicitly. Unboxing
     * an unset id to a long throws a NullPointerException.
     */
    private Long id;
    private String taskStatus;
    /**
     * text and taskStatus are stored exactly as given, with no check for length, null or allowed
     * values.
     */
    private String text;
    private Long videoId;
    private Long voiceId;
    private Long voiceTaskId;

    public Long getId() {
        return id;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public String getText() {
        return text;
    }

    public Long getVideoId() {
        return videoId;
    }

    public Long getVoiceId() {
        return voiceId;
    }

    public Long getVoiceTaskId() {
        return voiceTaskId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceTaskId(Long voiceTaskId) {
        this.voiceTaskId = voiceTaskId;
    }
}
