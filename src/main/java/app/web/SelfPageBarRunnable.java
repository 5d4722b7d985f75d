package app.web;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.soltevik.bkgc.ui.web.WebFragment;
import com.soltevik.bkgc.util.StatusBarUtils;

import org.json.JSONObject;

/**
 * JS {@code view.setSelfPageBar(options)}: the page draws its own bar, so the app's title row goes
 * and the page is laid out under a transparent status bar (as the hideNavBar url flag does);
 * "statusBarLight" true gives light status bar icons.
 */
public final class SelfPageBarRunnable implements Runnable {
    public final WebFragment fragment;
    public final JSONObject options;
    public final Activity activity;

    public SelfPageBarRunnable(WebFragment fragment, JSONObject options, Activity activity) {
        this.fragment = fragment;
        this.options = options;
        this.activity = activity;
    }

    @Override
    public void run() {
        boolean lightIcons = options.optBoolean("statusBarLight", false);
        StatusBarUtils.applyStatusBar(activity, true, !lightIcons);
        fragment.titleLayout.setVisibility(View.GONE);
        String color = options.optString("primaryColor");
        if (!TextUtils.isEmpty(color) && fragment.barTitle != null) {
            try {
                fragment.barTitle.setBackgroundColor(Color.parseColor(color));
            } catch (IllegalArgumentException ignored) {
                // an unreadable colour keeps the bar as it is
            }
        }
    }
}
