package com.soltevik.bkgc.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;

/**
 * Status bar appearance and rounded view corners.
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /**
     * Sets the status bar of the activity. transparent lays the content out under a transparent
     * status bar (immersive pages); darkText switches the status bar icons and text to dark, for
     * light backgrounds (API 23+), otherwise they are light.
     */
    public static void applyStatusBar(Activity activity, boolean transparent, boolean darkText) {
        if (activity == null) return;
        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (transparent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** Clips the view to a rounded rectangle with the given corner radius in pixels. */
    public static void setRoundCorner(View view, final int radiusPx) {
        if (view == null) return;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radiusPx);
            }
        });
        view.setClipToOutline(true);
    }
}
