package app.callback3;

/**
 * Result of opening the one-key login page: code 1000 when the page opened, any other code (with
 * the SDK's message) when one-key login is not available.
 */
public interface TokenCallback {
    void onTokenResult(int code, String msg);
}
