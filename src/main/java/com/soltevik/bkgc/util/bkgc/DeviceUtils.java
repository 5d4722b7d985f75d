package com.soltevik.bkgc.util.bkgc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The device id the app reports to its server (the deviceId query parameter and header) and to
 * its web pages.
 */
public final class DeviceUtils {

    /**
     * The device's ANDROID_ID, or "" when there is no context or the system has none, so that it
     * can always be sent as a header value.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return TextUtils.isEmpty(id) ? "" : id;
    }
}
