/*
 * Posted by notifyErrorCallback to the UI thread; it only clears the manager's loginListener,
 * ignoring the code and message its constructor receives.
 */
package authsdk;

import app.bitmap.SharedInstances;

public final class ReleaseAuthTask implements Runnable {
    public final AuthManager manager;

    public ReleaseAuthTask(AuthManager manager, int i, String str) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        SharedInstances listener = this.manager.loginListener;
        if (listener != null) {
            this.manager.loginListener = null;
        }
    }
}
