/*
 * Static helpers for app metadata and a few stored values. The version, channel and app-id getters
 * keep their answers in public static fields and do the PackageManager or channel lookup only
 * while the field is unset, so later calls skip it. resolveContext falls back to App.instance,
 * then to a reflected application, when a caller has no context. Speech usage and tryout info live
 * in the shared preferences file that PrefsUtil reads and writes.
 */
package com.soltevik.bkgc.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.other.TryoutInfo;

import com.google.gson.Gson;
import app.link.DeepLinkHandler;
import app.util.StringUtils;

public final class AppInfoUtil {

    /**
     * These fields act as caches. Null, or 0 for versionCode, means not yet loaded, and anything
     * stored here is returned as is by the getters.
     */
    public static String channel;
    public static int versionCode;
    public static String versionName;
    public static String versionLabel;
    public static String appId;

    /**
     * Only a non-empty cached id short-circuits; a null result is stored, but the next call tries
     * again. Returns "" when no context resolves, and null when the package or key is missing.
     */
    public static String getAppId(Context context) {
        if (!TextUtils.isEmpty(appId)) {
            return appId;
        }

        String id = null;
        context = resolveContext(context);
        if (context == null) {
            return "";
        }

        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo info = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the manifest meta-data entry bkgc_app_id.
            id = info.metaData.getString("bkgc_app_id");
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        appId = id;
        return id;
    }

    /**
     * @return {@code context} if it was not null, else {@link App#instance},
     * else the application got through reflection.
     */
    @Nullable
    public static Context resolveContext(@Nullable Context context) {
        if (context == null) {
            context = App.instance;
        }
        if (context == null) {
            context = getCurrentApplication();
        }
        return context;
    }


    public static int getSpeechUsedToday(Context context) {
        context = resolveContext(context);

        // stored as "<millis>,<count>"
        long used = 0L;
        String date = "";
        String dateUsed = PrefsUtil.getString2(context, "sp_speech_used_count", "");
        if (!TextUtils.isEmpty(dateUsed)) {
            String[] split = dateUsed.split(",");
            date = split[0];
            try {
                // An unparsable timestamp leaves used at 0, which never matches today's day
                // number, so the method returns 0.
                used = Long.parseLong(date);
            } catch (Throwable ignored) {
            }

            long currentTimeMillis = System.currentTimeMillis();
            // compare day numbers shifted by 8 hours
            boolean sameDay = (used - 28800000L) / 86400000L == (currentTimeMillis - 28800000L) / 86400000L;
            if (sameDay) {
                // The part after the comma goes through parseIntOrDefault, so "12.0" reads as 12.
                return TextUtil.parseIntOrDefault(split[1], 0);
            }
        }

        return 0;
    }

    /**
     * Returns "bkgc" when the context is null or the reader throws or returns null. Only a
     * non-null channel is cached, so a failure is retried on the next call.
     */
    public static String getChannel(Context context) {
        if (channel != null) {
            return channel;
        }

        if (context == null) {
            return "bkgc";
        }

        try {
            String productId = StringUtils.readChannel(context);
            channel = productId;
            if (channel == null) {
                return "bkgc";
            }
            return channel;
        } catch (Throwable ignored) {
        }
        return "bkgc";
    }


    /**
     * Builds name(code), for example "2.1.0(210)". The label is cached even when a lookup failed;
     * if both fail, "(0)" is kept.
     */
    public static String getVersionLabel(Context context) {
        if (versionLabel != null) {
            return versionLabel;
        }

        if (context == null) {
            return "";
        }

        String versionName = getVersionName(context);
        int versionCode = getVersionCode(context);
        versionLabel = versionName + "(" + versionCode + ")";
        return versionLabel;
    }

    /**
     * Calls the hidden ActivityThread.currentApplication by reflection. Any failure is logged
     * through DeepLinkHandler.logError and returns null.
     */
    public static Application getCurrentApplication() {
        try {
            //noinspection JavaReflectionMemberAccess,ConstantConditions
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null, (Object[]) null);
        } catch (final Throwable e) {
            DeepLinkHandler.logError("getApplicationByReflection", e);
            return null;
        }
    }

    public static String getFileProviderAuthority(Context context) {
        context = resolveContext(context);
        if (context == null) {
            return null;
        }
        // Example: package com.soltevik.bkgc gives "com.soltevik.bkgc.cx.fileprovider".
        return context.getPackageName() + ".cx.fileprovider";
    }

    /**
     * Reads the JSON that saveTryoutInfo writes under the same key, and returns null when nothing
     * is stored. Malformed JSON makes Gson throw to the caller.
     */
    public static TryoutInfo getTryoutInfo(Context context) {
        context = resolveContext(context);

        String config = PrefsUtil.getString2(context, "sp_try_out_info", null);
        if (!TextUtils.isEmpty(config)) {
            return new Gson().fromJson(config, TryoutInfo.class);
        }

        return null;
    }


    /**
     * Only a positive code is cached; a missing package returns 0 and is looked up again on the
     * next call.
     */
    public static int getVersionCode(Context context) {
        if (versionCode > 0) {
            return versionCode;
        }

        if (context == null) {
            return 0;
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * Caches the package's versionName; a lookup failure returns "" without caching.
     */
    public static String getVersionName(Context context) {
        if (versionName != null) {
            return versionName;
        }

        if (context == null) {
            return "";
        }

        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns false for an empty name, a null context, a package that is not installed, or one
     * that is installed but disabled.
     */
    public static boolean isPackageEnabled(Context context, String pkg) {
        if (TextUtils.isEmpty(pkg) || context == null) {
            return false;
        }
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(pkg, 0);
            return applicationInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Compares the meta-data app id with two fixed ids. The second getAppId call is served from
     * the cache when the id is non-empty.
     */
    public static boolean isInternalBuild(Context context) {
        return TextUtils.equals(AppInfoUtil.getAppId(context), "faceAiNeiGou")
                || TextUtils.equals(AppInfoUtil.getAppId(context), "zmotioncn");
    }

    /**
     * Overwrites any previous value. When no context resolves, PrefsUtil drops the write.
     */
    public static void saveTryoutInfo(Context context, TryoutInfo tryoutInfo) {
        context = resolveContext(context);
        PrefsUtil.putValue(context, "sp_try_out_info", new Gson().toJson(tryoutInfo));
    }
}
