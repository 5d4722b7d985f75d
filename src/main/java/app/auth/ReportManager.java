package app.auth;

import android.content.Context;
import android.util.Log;

/**
 * Result log of the one-key login SDK copy: each finished request (code, operator, timings,
 * outcome) is written to logcat and counted. Nothing is sent anywhere.
 */
public final class ReportManager {

    private static volatile ReportManager instance;

    public Context context;
    public String appKey;
    /** Reports kept before they would be sent in one batch. */
    public long reportCount = 100L;
    /** Reports made in this process. */
    public int reported;

    public static ReportManager getInstance() {
        if (instance == null) {
            synchronized (ReportManager.class) {
                if (instance == null) {
                    instance = new ReportManager();
                }
            }
        }
        return instance;
    }

    public void report(int code, String operator, int opCode, String subcode, String statusCode, String message,
                       String time, long elapsed, long totalElapsed, String errCode, String errMsg,
                       boolean isManual, boolean success) {
        reported++;
        Log.i("OneKeyLogin", "code=" + code + " operator=" + operator + " type=" + subcode
                + " success=" + success + " msg=" + errMsg + " (" + elapsed + " ms)");
    }
}
