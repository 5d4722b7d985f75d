/*
 * Stores the logged-in user as a Gson-serialized LoginBean under the "userinfo" preference key of
 * the application context. Every query reads that value and parses it again, so no login state is
 * cached in memory. getInstance returns one lazily created instance.
 */
package com.soltevik.bkgc.util.bkgc;

import com.google.gson.Gson;
import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.PrefsUtil;

public final class LoginManager {
    public static volatile LoginManager INSTANCE;

    public static LoginManager getInstance() {
        // Double-checked locking; because the field is volatile, other threads see the instance
        // fully built once it is assigned.
        if (INSTANCE == null) {
            synchronized (LoginManager.class){
                if (INSTANCE == null) {
                    INSTANCE = new LoginManager();
                }
            }
        }

        return INSTANCE;
    }

    public void clearLogin() {
        PrefsUtil.removeValue(App.instance, "userinfo");
    }

    public LoginBean loadLogin() {
        String spValue = PrefsUtil.getString2(App.instance, "userinfo", null);
        // Gson returns null for null input, so a missing key makes this method return null.
        return new Gson().fromJson(spValue, LoginBean.class);
    }

    public void saveLogin(LoginBean loginBean) {
        PrefsUtil.putValue(App.instance, "userinfo", new Gson().toJson(loginBean));
    }

    /**
     * 是否登录
     *
     * @return boolean
     */
    public boolean isLoggedIn() {
        LoginBean loginBean = loadLogin();
        return loginBean != null && loginBean.getAuth() != null && loginBean.getAccount() != null;
    }

    /**
     * 获取用户id
     *
     * @return String
     */
    public String getAccountId() {
        LoginBean loginBean = loadLogin();
        return loginBean == null ? null : loginBean.getAccount().getId();
    }
}
