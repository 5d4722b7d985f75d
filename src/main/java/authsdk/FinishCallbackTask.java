/*
 * Posted by notifyLoginListener: calls finishCallback.onFinish once and clears the field, so a
 * second posted task finds null and does nothing; the code and message go unused.
 */
package authsdk;

public final class FinishCallbackTask implements Runnable {
    public final AuthManager manager;
    public final int code;
    public final String message;

    public FinishCallbackTask(AuthManager manager, int i, String str) {
        this.manager = manager;
        this.code = i;
        this.message = str;
    }

    @Override
    public final void run() {
        if (this.manager.finishCallback != null) {
            this.manager.finishCallback.onFinish();
            this.manager.finishCallback = null;
        }
    }
}
