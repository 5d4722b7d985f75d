/*
 * Mutable holder of a text, its id, a voice id and a digital human id, with pass-through
 * accessors.
 */
package com.soltevik.bkgc.entity.request;

public class GetAuditionParams {
    /**
     * Every id here is a primitive, so an unset id reads as 0 rather than null. digitalHumanId is
     * an int while the other two ids are long, so passing a long to setDigitalHumanId needs a cast
     * that drops the high bits.
     */
    private int digitalHumanId;
    private String txt;
    private long txtId;
    private long voiceId;

    public int getDigitalHumanId() {
        return digitalHumanId;
    }

    public String getTxt() {
        return txt;
    }

    public long getTxtId() {
        return txtId;
    }

    public long getVoiceId() {
        return voiceId;
    }

    public void setDigitalHumanId(int digitalHumanId) {
        this.digitalHumanId = digitalHumanId;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public void setTxtId(long txtId) {
        this.txtId = txtId;
    }

    public void setVoiceId(long voiceId) {
        this.voiceId = voiceId;
    }
}
