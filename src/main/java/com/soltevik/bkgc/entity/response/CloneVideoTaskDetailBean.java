/*
 * Mutable holder of twenty-four values describing one video task. It holds ids for the account,
 * video, voice and voice task; five time values; a consumed credit count; source and target video
 * and voice URLs with their durations; and the task status, type and text. Each field has a
 * pass-through getter and setter with no validation, so any combination of fields may be set or
 * left null. CloneTaskVideoStateBean holds this type in its data field.
 */
package com.soltevik.bkgc.entity.response;

public class CloneVideoTaskDetailBean {
    private Long accountId;
    /**
     * consumedCreditCount is a boxed Long, so null means the count was not provided, not that it
     * is zero. This class does no arithmetic on it.
     */
    private Long consumedCreditCount;
    /**
     * The five time fields are independent boxed Long values, and this class neither orders them
     * nor fixes their unit. To compute an interval, check both values for null first; for example,
     * a submitTime of 1000 and a responseTime of 4000 give 3000 in whatever unit the producer
     * used.
     */
    private Long createTime;
    private Long id;
    private Long initTime;
    private Long responseTime;
    /**
     * seq is a Long while the head and tail markers in CloneTaskVideoStateBean are Integer.
     * Comparing them needs both unboxed to numbers, and any of them may be null.
     */
    private Long seq;
    private Long submitTime;
    /**
     * Both durations are whole seconds held in boxed Long, so a fractional length cannot be
     * stored. Each duration may be null whether or not its URL is set.
     */
    private Long targetVideoDurationSecond;
    private String targetVideoUrl;
    private Long targetVoiceDurationSecond;
    private String targetVoiceUrl;
    /**
     * taskStatus and taskType are plain strings, and no allowed set of values is enforced here.
     */
    private String taskStatus;
    private String taskType;
    private String text;
    private Long updateTime;
    private String videoCoverUrl;
    /**
     * videoId, voiceId and voiceTaskId are separate values, and this class never checks them
     * against the URL or name fields.
     */
    private Long videoId;
    private String videoUrl;
    private Long voiceId;
    private String voiceName;
    private String voicePlatform;
    private Long voiceTaskId;
    private String voiceUrl;

    public Long getAccountId() {
        return accountId;
    }

    public Long getConsumedCreditCount() {
        return consumedCreditCount;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public Long getId() {
        return id;
    }

    public Long getInitTime() {
        return initTime;
    }

    public Long getResponseTime() {
        return responseTime;
    }

    public Long getSeq() {
        return seq;
    }

    public Long getSubmitTime() {
        return submitTime;
    }

    public Long getTargetVideoDurationSecond() {
        return targetVideoDurationSecond;
    }

    public String getTargetVideoUrl() {
        return targetVideoUrl;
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

    public String getTaskType() {
        return taskType;
    }

    public String getText() {
        return text;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public Long getVideoId() {
        return videoId;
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

    public Long getVoiceTaskId() {
        return voiceTaskId;
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public void setAccountId(Long accountId) {
        this.accountId = accountId;
    }

    public void setConsumedCreditCount(Long consumedCreditCount) {
        this.consumedCreditCount = consumedCreditCount;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setInitTime(Long initTime) {
        this.initTime = initTime;
    }

    public void setResponseTime(Long responseTime) {
        this.responseTime = responseTime;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setSubmitTime(Long submitTime) {
        this.submitTime = submitTime;
    }

    public void setTargetVideoDurationSecond(Long targetVideoDurationSecond) {
        this.targetVideoDurationSecond = targetVideoDurationSecond;
    }

    public void setTargetVideoUrl(String targetVideoUrl) {
        this.targetVideoUrl = targetVideoUrl;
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

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public void setVideoId(Long videoId) {
        this.videoId = videoId;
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

    /**
     * setVoiceTaskId stores the id as given, including null, and does not verify that a matching
     * voice task exists.
     */
    public void setVoiceTaskId(Long voiceTaskId) {
        this.voiceTaskId = voiceTaskId;
    }

    public void setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
    }
}
