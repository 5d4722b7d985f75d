/*
 * Holds the result of a login: an auth string and a nested AccountBean with the account's id, nick
 * name, avatar, admin value and kol flag, all exposed through plain accessors.
 */
package com.soltevik.bkgc.entity.response;

public class LoginBean {
    private AccountBean account;
    private String auth;

    public static class AccountBean {
        private String admin;
        private String avatar;
        private String id;
        /**
         * Boxed Boolean returned by isKol but set through setKol(boolean), so it is null until
         * setKol is called, and an unchecked if (isKol()) then throws NullPointerException.
         */
        private Boolean kol;
        private String nickName;

        public String getAdmin() {
            return admin;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public Boolean isKol() {
            return kol;
        }

        public void setAdmin(String admin) {
            this.admin = admin;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKol(boolean kol) {
            this.kol = kol;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }

    public AccountBean getAccount() {
        return account;
    }

    public String getAuth() {
        return auth;
    }

    public void setAccount(AccountBean account) {
        this.account = account;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }
}
