package app.support;

import java.util.Timer;

/**
 * The one timer of the one-key login SDK copy: PhoneInfoTask schedules the request's time-out on
 * it, and {@link #flush()} drops what is still scheduled once the request has ended.
 */
public final class LogUtils {

    public static Timer timer;

    private LogUtils() {
    }

    /** Cancels the pending time-out (a new timer is made on the next request). */
    public static synchronized void flush() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
