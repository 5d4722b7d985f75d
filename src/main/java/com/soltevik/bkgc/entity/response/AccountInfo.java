/*
 * Mutable holder of an account's id, nickname, avatar and two flags, with simple accessors.
 */
package com.soltevik.bkgc.entity.response;

public class AccountInfo {
    private String avatar;
    /**
     * id is a primitive long, so it reads 0 until setId runs.
     */
    private long id;
    private String nickName;
    /**
     * admin and kol are boxed Boolean and start as null. isAdmin and isKol return that object, so
     * using either result directly in a condition throws a NullPointerException until the matching
     * setter has run.
     */
    private Boolean admin;
    private Boolean kol;

    public String getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public Boolean isAdmin() {
        return admin;
    }

    public Boolean isKol() {
        return kol;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setKol(Boolean kol) {
        this.kol = kol;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
