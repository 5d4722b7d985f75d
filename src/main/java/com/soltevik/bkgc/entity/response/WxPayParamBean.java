package com.soltevik.bkgc.entity.response;

/**
 * WeChat mini-program that takes the payment: its user name (original id) and the page path with
 * the prepay parameters.
 */
public class WxPayParamBean {
    private String userName;
    private String prepayPath;

    public String getUserName() {
        return userName;
    }

    public String getPrepayPath() {
        return prepayPath;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPrepayPath(String prepayPath) {
        this.prepayPath = prepayPath;
    }
}
