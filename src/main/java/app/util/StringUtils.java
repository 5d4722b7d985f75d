package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Small static helpers used across the app: text checks, dp/px and status bar sizes, the loading
 * rotation, fast-click guard, channel lookup, message formatting and thread helpers.
 */
public final class StringUtils {
    /** Manifest meta-data that names the distribution channel. */
    public static final String CHANNEL_META_KEY = "CHANNEL";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private static int lastClickViewId;
    private static long lastClickTime;

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** dp to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Height of the system status bar in pixels, 0 when the system declares none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * An endless clockwise rotation around the view centre, one turn per durationMillis, used by
     * the refresh and loading icons.
     */
    public static Animation createRotateAnimation(int durationMillis) {
        RotateAnimation animation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(durationMillis);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setFillAfter(true);
        return animation;
    }

    /**
     * True when the same view was clicked less than intervalMillis ago; the click is then to be
     * ignored. Any other click is recorded and returns false.
     */
    public static synchronized boolean isFastClick(int viewId, long intervalMillis) {
        long now = System.currentTimeMillis();
        if (viewId == lastClickViewId && now - lastClickTime < intervalMillis) {
            return true;
        }
        lastClickViewId = viewId;
        lastClickTime = now;
        return false;
    }

    /** The channel written in the manifest meta-data, or null when there is none. */
    public static String readChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData == null) return null;
            Object value = metaData.get(CHANNEL_META_KEY);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Result message of the login SDK: a JSON object with the result code, its description and
     * the raw detail.
     */
    public static String formatMessage(int code, String message, String detail) {
        JSONObject json = new JSONObject();
        try {
            json.put("code", code);
            json.put("message", message);
            json.put("detail", detail);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** Logs the message as a warning when the condition holds; returns the condition. */
    public static boolean warnIf(boolean condition, String message) {
        if (condition) Log.w("StringUtils", message);
        return condition;
    }

    public static int clamp(int value, int min, int max) {
        return value < min ? min : Math.min(value, max);
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Runs the task on the main thread: directly when already there, otherwise posted. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

}
