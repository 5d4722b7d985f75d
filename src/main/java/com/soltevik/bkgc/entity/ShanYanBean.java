package com.soltevik.bkgc.entity;

/**
 * Result JSON of the one-key (ShanYan) login: the token the server exchanges for a login.
 */
public class ShanYanBean {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
