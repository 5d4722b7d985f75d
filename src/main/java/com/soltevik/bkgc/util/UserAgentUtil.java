/*
 * Builds "BKFactory/null (Android <release>; <brand> <model>)" from Build fields on each call.
 */
package com.soltevik.bkgc.util;

import android.os.Build;

public final class UserAgentUtil {

    public static String getUserAgent() {
        return "BKFactory"
                + "/" + "null"
                + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.BRAND
                + " " + Build.MODEL
                + ")";
    }

}
