/*
 * Holds text configuration in two parallel groups, clone and digital, each with two icon strings
 * suffixed _n and _s and a tag type, plus four string lists. All fields are boxed or references,
 * so unset values read as null. Lists are stored and returned by reference, so changes made
 * through a getter's result show up in the bean.
 */
package com.soltevik.bkgc.entity.config;

import java.util.List;

public class PayTxtConfigBean {
    private List<String> allDigitalHuman;
    private String       clone_icon_n;
    private String       clone_icon_s;
    /**
     * Integer rather than int, so an absent value stays null; unboxing it into an int without a
     * check throws NullPointerException. The same applies to digital_tag_type.
     */
    private Integer      clone_tag_type;
    private List<String> commonDigitalHuman;
    private String       digital_icon_n;
    private String       digital_icon_s;
    private Integer      digital_tag_type;
    private List<String> moreCloneDigital;
    private List<String> signalCloneDigital;

    public List<String> getAllDigitalHuman() {
        return allDigitalHuman;
    }

    public String getClone_icon_n() {
        return clone_icon_n;
    }

    public String getClone_icon_s() {
        return clone_icon_s;
    }

    public Integer getClone_tag_type() {
        return clone_tag_type;
    }

    public List<String> getCommonDigitalHuman() {
        return commonDigitalHuman;
    }

    public String getDigital_icon_n() {
        return digital_icon_n;
    }

    public String getDigital_icon_s() {
        return digital_icon_s;
    }

    public Integer getDigital_tag_type() {
        return digital_tag_type;
    }

    public List<String> getMoreCloneDigital() {
        return moreCloneDigital;
    }

    public List<String> getSignalCloneDigital() {
        return signalCloneDigital;
    }

    public void setAllDigitalHuman(List<String> allDigitalHuman) {
        this.allDigitalHuman = allDigitalHuman;
    }

    public void setClone_icon_n(String clone_icon_n) {
        this.clone_icon_n = clone_icon_n;
    }

    public void setClone_icon_s(String clone_icon_s) {
        this.clone_icon_s = clone_icon_s;
    }

    public void setClone_tag_type(Integer clone_tag_type) {
        this.clone_tag_type = clone_tag_type;
    }

    public void setCommonDigitalHuman(List<String> commonDigitalHuman) {
        this.commonDigitalHuman = commonDigitalHuman;
    }

    public void setDigital_icon_n(String digital_icon_n) {
        this.digital_icon_n = digital_icon_n;
    }

    public void setDigital_icon_s(String digital_icon_s) {
        this.digital_icon_s = digital_icon_s;
    }

    public void setDigital_tag_type(Integer digital_tag_type) {
        this.digital_tag_type = digital_tag_type;
    }

    public void setMoreCloneDigital(List<String> moreCloneDigital) {
        this.moreCloneDigital = moreCloneDigital;
    }

    public void setSignalCloneDigital(List<String> signalCloneDigital) {
        this.signalCloneDigital = signalCloneDigital;
    }
}
