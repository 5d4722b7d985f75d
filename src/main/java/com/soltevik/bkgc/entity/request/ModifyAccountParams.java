package com.soltevik.bkgc.entity.request;

/**
 * Body of account/modifyAccountInfo. A field left null is not changed by the server.
 */
public class ModifyAccountParams {
    private String avatar;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
