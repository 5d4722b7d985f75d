/*
 * Holds the outcome of a submitted task as a mutable bean whose getters and setters pass values
 * straight through. It mixes primitive fields (status, id, voiceId, digitalHumanId, accountId),
 * which read as false or 0 when never set, with boxed Long fields such as the sequence numbers and
 * expectedSeconds, which read as null. aiVideoId and taskEndTime are typed Object, so a caller
 * must check the runtime type before using them. createTime and updateTime are declared among the
 * methods but are ordinary instance state like the rest.
 */
package com.soltevik.bkgc.entity.response;

public class SubmitTaskResultBean {

    private boolean status;
    private String response;
    private String request;
    private String type;
    private long id;
    private String taskStatus;
    private Object taskEndTime;
    private Object aiVideoId;
    private int voiceId;
    private int digitalHumanId;
    private Long txtId;
    /**
     * The four sequence values (seq, seqFaceFusion, headSeq, headSeqFaceFusion) are separate
     * nullable Longs; nothing here relates a seq to its head value or the plain value to its
     * face-fusion one.
     */
    private Long seq;
    private Long seqFaceFusion;
    private Long headSeq;
    private Long headSeqFaceFusion;
    private Long expectedSeconds;



    private long accountId;

    public long getAccountId() {
        return accountId;
    }

    public Object getAiVideoId() {
        return aiVideoId;
    }


    private Long createTime;
    private Long updateTime;

    /**
     * Unboxes the Long field to long, so this throws NullPointerException while createTime is
     * still null; after setCreateTime has been called it returns normally.
     */
    public long getCreateTime() {
        return createTime;
    }

    public int getDigitalHumanId() {
        return digitalHumanId;
    }

    public Long getExpectedSeconds() {
        return expectedSeconds;
    }

    public Long getHeadSeq() {
        return headSeq;
    }

    public Long getHeadSeqFaceFusion() {
        return headSeqFaceFusion;
    }

    public long getId() {
        return id;
    }

    public String getRequest() {
        return request;
    }

    public String getResponse() {
        return response;
    }

    public Long getSeq() {
        return seq;
    }

    public Long getSeqFaceFusion() {
        return seqFaceFusion;
    }

    public Object getTaskEndTime() {
        return taskEndTime;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public Long getTxtId() {
        return txtId;
    }

    public String getType() {
        return type;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public int getVoiceId() {
        return voiceId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setAiVideoId(Object aiVideoId) {
        this.aiVideoId = aiVideoId;
    }

    /**
     * Takes a primitive, so once this is called createTime can no longer go back to null through
     * this class's methods.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDigitalHumanId(int digitalHumanId) {
        this.digitalHumanId = digitalHumanId;
    }

    public void setExpectedSeconds(Long expectedSeconds) {
        this.expectedSeconds = expectedSeconds;
    }

    public void setHeadSeq(Long headSeq) {
        this.headSeq = headSeq;
    }

    public void setHeadSeqFaceFusion(Long headSeqFaceFusion) {
        this.headSeqFaceFusion = headSeqFaceFusion;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setRequest(String request) {
        this.request = request;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setSeq(Long seq) {
        this.seq = seq;
    }

    public void setSeqFaceFusion(Long seqFaceFusion) {
        this.seqFaceFusion = seqFaceFusion;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTaskEndTime(Object taskEndTime) {
        this.taskEndTime = taskEndTime;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public void setTxtId(Long txtId) {
        this.txtId = txtId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setVoiceId(int voiceId) {
        this.voiceId = voiceId;
    }
}
