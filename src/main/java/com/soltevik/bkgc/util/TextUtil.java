/*
 * Small text helpers: colored clickable and quota spans, clipboard copy, locale-aware formatting,
 * display of an integer amount divided by 100, and the lenient int parsing that
 * AppInfoUtil.getSpeechUsedToday relies on.
 */
package com.soltevik.bkgc.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import java.util.Locale;

public final class TextUtil {

    public interface ClickCallback {
        void onClick();
    }

    /**
     * The span covers the whole text; a null callback makes clicks do nothing.
     */
    public static SpannableString makeClickableSpan(String text, @ColorInt int color, final ClickCallback callback) {
        SpannableString sps = new SpannableString(text);
        ClickableSpan span = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                if (callback != null) {
                    callback.onClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Replaces the default link look with a fixed color, no underline and a
                // transparent highlight. The underlineColor field exists only from API 29.
                ds.setColor(color);
                ds.setUnderlineText(false);
                ds.bgColor = Color.TRANSPARENT;
                ds.linkColor = Color.TRANSPARENT;
                if (Build.VERSION.SDK_INT >= 29) {
                    ds.underlineColor = Color.TRANSPARENT;
                }
            }
        };
        sps.setSpan(span, 0, sps.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sps;
    }

    /**
     * Uses BoldColorSpan with bold off, so only the color is applied, across all six characters of
     * the fixed text.
     */
    public static SpannableString makeQuotaSpan(@ColorInt int color) {
        SpannableString sps = new SpannableString("每天2次额度");
        BoldColorSpan span = new BoldColorSpan(color, false);
        sps.setSpan(span, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sps;
    }

    /**
     * A null context or text is ignored, and any failure from the clipboard service is swallowed.
     */
    public static void copyToClipboard(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        try {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = null;
            if (cmb != null) {
                ///创建普通字符型ClipData
                clip = ClipData.newPlainText(null, text);
                //将ClipData内容放到系统剪贴板里
                cmb.setPrimaryClip(clip);
            }
        } catch (Throwable ignored) {
        }
    }

    public static String formatText(String format, Object... args) {
        Locale locale;
        // Locale categories arrived in API 24; older versions format with Locale.ROOT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = Locale.getDefault(Locale.Category.FORMAT);
        } else {
            locale = Locale.ROOT;
        }
        return String.format(locale, format, args);
    }

    /**
     * The input is divided by 100 and printed with as few decimals as needed: null gives "--",
     * 1200 gives "12", 1250 gives "12.5", and 1255 gives "12.55".
     */
    public static String formatYuan(Integer fen) {
        if (fen == null) {
            return "--";
        }
        if (fen % 100 == 0) {
            return String.valueOf(fen / 100);
        }
        if (fen % 10 == 0) {
            return String.format(Locale.CHINA, "%d.%d", fen / 100, fen / 10 % 10);
        }
        return String.format(Locale.CHINA, "%.2f", fen * 1.0f / 100);
    }

    /**
     * Any failure, including null input, returns defaultValue. Examples: "12.9" gives 12, "-3.7"
     * gives -3, and ".5" becomes "", which gives the default.
     */
    public static int parseIntOrDefault(String input, int defaultValue) {
        try {
            // drop the fractional part
            if (input.contains(".")) {
                input = input.substring(0, input.indexOf("."));
            }
            return Integer.parseInt(input);
        } catch (Exception ex) {
            return defaultValue;
        }
    }
}
