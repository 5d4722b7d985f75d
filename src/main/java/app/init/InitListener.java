package app.init;

import android.util.Log;

/**
 * Receives the result of the one-key login SDK's init (LoginManager hands the one instance to
 * the SDK); it only logs it.
 */
public final class InitListener {
    public static final InitListener INSTANCE = new InitListener();

    private InitListener() {
    }

    public void onInitResult(int code, String result) {
        Log.i("OneKeyLogin", "init " + code + " " + result);
    }
}
