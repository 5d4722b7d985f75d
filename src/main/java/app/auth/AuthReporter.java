package app.auth;

import android.content.Context;

import org.json.JSONObject;

import authstate.Defaults;

/**
 * Init step of the one-key login SDK copy. {@link #startAuth} marks the SDK initialised and, for
 * a phone-info request (attempt 3, from PhoneInfoTask), goes on with the request
 * ({@link OperateReporter#reportResult}); the init run of LoginManager (attempt 1) stops there.
 */
public final class AuthReporter {

    /** The SDK's listener of init results (authsdk.ConfigAdapter). */
    public interface Listener {
    }

    private static volatile AuthReporter instance;

    public Context context;
    public String appKey;
    public Listener listener;

    public static AuthReporter getInstance() {
        if (instance == null) {
            synchronized (AuthReporter.class) {
                if (instance == null) {
                    instance = new AuthReporter();
                }
            }
        }
        return instance;
    }

    public void startAuth(int attempt, long startTime, long endTime) {
        Defaults.statusCode.set(2);
        if (attempt == 3) {
            OperateReporter.getInstance().reportResult(attempt, null, startTime, endTime);
        }
    }

    /** The message of a failed init answer: its "retMsg", or the raw answer. */
    public static String parseErrorCode(Object client, String data) {
        try {
            JSONObject object = new JSONObject(data);
            String msg = object.optString("retMsg");
            return msg.isEmpty() ? data : msg;
        } catch (Exception e) {
            return data;
        }
    }
}
