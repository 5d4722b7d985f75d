/*
 * Maps route path strings to the Activity classes that serve them, with a per-route flag that says
 * whether login must be checked before opening.
 */
package com.soltevik.bkgc.util.bkgc;

import android.app.Activity;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.web.WebActivity;

public enum Route {

    /**
     * web
     */
    WEB("/kt/web", WebActivity.class),

    /**
     * 自定义图集详情
     */
    CUSTOM_PHOTO_DETAIL("/app/customPhotoDetail", CustomPhotoDetailActivity.class),

    /**
     * New routes go above this semicolon; entries built with the two-argument constructor, as both
     * shown ones are, get checkLogin false.
     */
    ;

    private final String path;
    private final Class<? extends Activity> clazz;
    private final boolean checkLogin;

    /**
     * Scheme prefix kept beside the paths; the path strings themselves do not contain it.
     */
    public static final String PREFIX = "bkgc://";

    public static final String ROUTE_CHECK_LOGIN = "checkLogin";

    Route(String path, Class<? extends Activity> clazz) {
        this.path = path;
        this.clazz = clazz;
        this.checkLogin = false;
    }

    Route(String path, Class<? extends Activity> clazz, boolean checkLogin) {
        this.path = path;
        this.clazz = clazz;
        this.checkLogin = checkLogin;
    }

    public Class<? extends Activity> getClazz() {
        return clazz;
    }

    public String getPath() {
        return path;
    }

    public boolean isCheckLogin() {
        return checkLogin;
    }

}
