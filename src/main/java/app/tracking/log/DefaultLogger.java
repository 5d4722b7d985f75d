package app.tracking.log;

import android.util.Log;

/**
 * Log output of the tracker (logcat, tag "Tracker").
 */
public final class DefaultLogger {
    public static final DefaultLogger INSTANCE = new DefaultLogger();

    private DefaultLogger() {
    }

    public void log(String message) {
        Log.d("Tracker", message);
    }
}
