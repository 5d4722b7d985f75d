/*
 * Posted to the UI thread by notifyTokenCallback: hands the code and message to
 * tokenCallback.onError, then makes loginButton clickable again; nothing happens if tokenCallback
 * is null by then.
 */
package authsdk;

public final class ErrorCallbackTask implements Runnable {
    public final AuthManager manager;
    public final int code;
    public final String message;

    public ErrorCallbackTask(AuthManager manager, int i, String str) {
        this.manager = manager;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        if (this.manager.tokenCallback != null) {
            this.manager.tokenCallback.onError(this.code, this.message);
            // Re-enable the login button
            if (this.manager.loginButton != null) {
                this.manager.loginButton.setClickable(true);
            }
        }
    }
}
