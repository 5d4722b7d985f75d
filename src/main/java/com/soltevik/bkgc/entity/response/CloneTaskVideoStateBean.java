/*
 * Wraps one CloneVideoTaskDetailBean together with two boxed Integer sequence markers, headSeq and
 * tailSeq, through plain accessors.
 */
package com.soltevik.bkgc.entity.response;

public class CloneTaskVideoStateBean {
    /**
     * data holds a reference, not a copy, so editing the returned detail object changes what this
     * wrapper reports. The field is null until setData runs.
     */
    private CloneVideoTaskDetailBean data;
    private Integer headSeq;
    private Integer tailSeq;

    public CloneVideoTaskDetailBean getData() {
        return data;
    }

    public Integer getHeadSeq() {
        return headSeq;
    }

    public Integer getTailSeq() {
        return tailSeq;
    }

    public void setData(CloneVideoTaskDetailBean data) {
        this.data = data;
    }

    public void setHeadSeq(Integer headSeq) {
        this.headSeq = headSeq;
    }

    public void setTailSeq(Integer tailSeq) {
        this.tailSeq = tailSeq;
    }
}
