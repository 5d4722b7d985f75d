/*
 * Mutable holder of nine values for one task: a text, a source voice id and URL, a target voice
 * URL and duration, a status, a type and two identifiers. Each value is read and written through a
 * plain getter and setter.
 */
package com.soltevik.bkgc.entity.response;

public class CloneTaskTtsBean {
    private Long id;
    /**
     * shaId is kept as an opaque string; nothing here computes or checks it.
     */
    private String shaId;
    /**
     * targetVoiceDurationSecond is a boxed Long, so it may be null. Being an integer type, it
     * cannot hold a fractional length such as 2.5.
     */
    private Long targetVoiceDurationSecond;
    private String targetVoiceUrl;
    private String taskStatus;
    /**
     * taskType is declared as Object, so it accepts any value: a String, a number, a map or null.
     * Callers must check the runtime type before casting, or a ClassCastException is thrown.
     * CloneVideoTaskDetailBean declares its taskType as String instead.
     */
    private Object taskType;
    private String text;
    private Long voiceId;
    private String voiceUrl;

    public Long getId() {
        return id;
    }

    public String getShaId() {
        return shaId;
    }

    public Long getTargetVoiceDurationSecond() {
        return targetVoiceDurationSecond;
    }

    public String getTargetVoiceUrl() {
        return targetVoiceUrl;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public Object getTaskType() {
        return taskType;
    }

    public String getText() {
        return text;
    }

    public Long getVoiceId() {
        return voiceId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setShaId(String shaId) {
        this.shaId = shaId;
    }

    public void setTargetVoiceDurationSecond(Long targetVoiceDurationSecond) {
        this.targetVoiceDurationSecond = targetVoiceDurationSecond;
    }

    public void setTargetVoiceUrl(String targetVoiceUrl) {
        this.targetVoiceUrl = targetVoiceUrl;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTaskType(Object taskType) {
        this.taskType = taskType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVoiceId(Long voiceId) {
        this.voiceId = voiceId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
