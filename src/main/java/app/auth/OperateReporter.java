package app.auth;

import android.content.Context;
import android.os.SystemClock;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import app.util.StringUtils;
import authstate.Defaults;
import authsdk.AuthManager;

/**
 * Phone-info step of the one-key login SDK copy: after init it starts the carrier login for the
 * device's operator ({@link #reportResult}), and it ends a request with an error
 * ({@link #reportError}), which reaches the app's TokenCallback through AuthManager.finishLogin.
 */
public final class OperateReporter {

    /** The SDK's listener of phone-info results (authsdk.CarrierAdapter). */
    public interface Listener {
    }

    private static volatile OperateReporter instance;

    public Context context;
    public GenAuthnHelper helper;
    public int isOauth;
    public Listener listener;

    public static OperateReporter getInstance() {
        if (instance == null) {
            synchronized (OperateReporter.class) {
                if (instance == null) {
                    instance = new OperateReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Goes on with a phone-info request. Without a reason it opens the carrier login of the
     * device's operator; a reason names a carrier whose cached pre-login data is missing, and this
     * copy holds no pre-login for it, so the request ends with 1023.
     */
    public void reportResult(int attempt, String reason, long startTime, long endTime) {
        AuthManager manager = AuthManager.getInstance();
        if (reason == null) {
            String operator = AppRouter.getInstance().getOperator(context);
            app.auth.AuthManager.getInstance().startOpenLoginAuth(manager.executor, true, operator, startTime, endTime);
        } else {
            reportError(1023, reason, StringUtils.formatMessage(1023, "预取号失败", "getPhoneInfo()" + reason),
                    attempt, "1023", "预取号失败", 0, startTime, endTime, false);
        }
    }

    /**
     * A carrier pre-login (CmccPreLoginListener, CuccPreFetchListener) has succeeded: the login of
     * that operator opens with the data it cached.
     */
    public void reportSuccess(String operator, String message, String requestId, int type, long elapsed,
                              long startTime, long endTime, boolean fromCache, String desc) {
        AuthManager manager = AuthManager.getInstance();
        app.auth.AuthManager.getInstance().startOpenLoginAuth(manager.executor, true, operator, startTime, endTime);
    }

    /** A carrier pre-login has failed: the request ends with this code. */
    public void reportFailure(int code, String operator, String message, int type, String subcode, String desc,
                              long elapsed, long startTime, long endTime, boolean success) {
        reportError(code, operator, message, type, subcode, desc, 0, startTime, endTime, success);
    }

    /** Ends the running request with this error code; the next login may start again. */
    public void reportError(int code, String operator, String message, int attempt, String subcode, String desc,
                            int type, long startTime, long endTime, boolean success) {
        Defaults.canStart.set(true);
        Defaults.loginInProgress.set(false);
        AuthManager.getInstance().finishLogin(code, operator, attempt, subcode, "0", message, endTime + "",
                SystemClock.uptimeMillis() - startTime, SystemClock.uptimeMillis() - startTime,
                subcode, desc, false, success);
    }
}
