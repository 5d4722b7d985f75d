// Stand-in for the analytics SDK (AppLog), which is not rebuilt: it keeps what the app sets and sends nothing.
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
