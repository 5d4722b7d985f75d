/*
 * Mutable holder of five login request strings; each getter and setter stores or returns the value
 * unchanged.
 */
package com.soltevik.bkgc.entity.request;

public class LoginParams {
    /**
     * No field is checked, trimmed or normalized here, and every field starts as null. Each setter
     * overwrites the earlier value, so a reused instance keeps any field that was not set again.
     * Format rules for the mobile or code values must be applied elsewhere.
     */
    private String channel;
    private String code;
    private String loginType;
    private String mobile;
    private String smsChannel;

    public String getChannel() {
        return channel;
    }

    public String getCode() {
        return code;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSmsChannel() {
        return smsChannel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsChannel(String smsChannel) {
        this.smsChannel = smsChannel;
    }
}
