/*
 * Wraps one private preferences file behind static typed getters and putters keyed by string.
 * Every method first resolves the file through prefs, which yields null for a null context. In
 * that case reads hand back the caller's default, and writes do nothing without any sign of
 * failure. All writes go through apply, so they are queued rather than written to disk before
 * returning.
 */
package app.support;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the one-key login SDK copy (file "auth_sdk_cache"): server switches, time-outs,
 * cached pre-login data and device identifiers. Every read falls back to the given default, also
 * without a context.
 */
public final class CacheStore {

    private static final String NAME = "auth_sdk_cache";

    private CacheStore() {
    }

    /**
     * Opening the file through the application context means an Activity or Service passed in
     * reaches the same process-wide file. Every caller below checks for null before touching the
     * preferences.
     */
    private static SharedPreferences prefs(Context context) {
        return context == null ? null : context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean contains(Context context, String key) {
        SharedPreferences p = prefs(context);
        return p != null && p.contains(key);
    }

    /**
     * get and put are aliases of getString and putString, so a value stored through either pair is
     * read back by the other.
     */
    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defValue : p.getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences p = prefs(context);
        // apply updates the in-memory copy at once, so a getString straight after sees the new
        // value, but a failed disk write is never reported.
        if (p != null) p.edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences p = prefs(context);
        // A key stored earlier under another type makes getInt throw ClassCastException instead of
        // returning defValue; the same holds for the other typed getters.
        return p == null ? defValue : p.getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defValue : p.getLong(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putLong(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences p = prefs(context);
        return p == null ? defValue : p.getBoolean(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences p = prefs(context);
        if (p != null) p.edit().putBoolean(key, value).apply();
    }
}
