/*
 * Every method uses one private SharedPreferences file, cx_data. A null context returns the
 * default or writes nothing.
 */
package com.soltevik.bkgc.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsUtil {
    public static boolean getBoolean2(Context context, String key, boolean defVal) {
        if (context == null) {
            return defVal;
        }
        return context.getSharedPreferences("cx_data", Context.MODE_PRIVATE).getBoolean(key, defVal);
    }

    public static String getString2(Context context, String key, String defValue) {
        if (context == null) {
            return defValue;
        }

        SharedPreferences sp = context.getSharedPreferences("cx_data", Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    /**
     * Only String, Integer, Boolean, Float and Long values are stored. Any other type, or null,
     * leaves the key unchanged but still calls apply. apply() updates memory at once and writes to
     * disk in the background.
     */
    public static void putValue(Context context, final String key, Object value) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("cx_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }
        editor.apply();
    }

    public static void removeValue(Context context, String key) {
        if (context == null) {
            return;
        }
        SharedPreferences sp = context.getSharedPreferences("cx_data", Context.MODE_PRIVATE);
        sp.edit().remove(key).apply();
    }
}
