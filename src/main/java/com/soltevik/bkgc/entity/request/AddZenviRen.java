/*
 * Two-field request body with one setter per field. Nothing is required or checked here, and a
 * field left unset stays null.
 */
package com.soltevik.bkgc.entity.request;

/**
 * Body of customMaterial/addZenviRen: a user-written script for one digital human.
 */
public class AddZenviRen {
    /**
     * Boxed Integer, so it can be null when unset.
     */
    private Integer digitalHumanId;
    private String content;

    public Integer getDigitalHumanId() {
        return digitalHumanId;
    }

    public String getContent() {
        return content;
    }

    public void setDigitalHumanId(Integer digitalHumanId) {
        this.digitalHumanId = digitalHumanId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
