/*
 * Prepares and starts an auth from the thread it runs on: stores an empty uuid, sets
 * Defaults.statusCode to 0, raises the thread to priority -20, the most favourable Android value,
 * and calls AuthReporter.startAuth with priority 1, uptime and wall-clock time.
 */
package authsdk;

import app.auth.AuthReporter;
import app.support.CacheStore;
import authstate.Defaults;

import android.os.SystemClock;

public final class PriorityBoostTask implements Runnable {
    public final AuthManager manager;
    public final int priority;

    public PriorityBoostTask(AuthManager manager) {
        this.manager = manager;
        this.priority = 1;
    }

    @Override
    public final void run() {
        CacheStore.putString(manager.appContext, "uuid", "");
        Defaults.statusCode.set(0);
        android.os.Process.setThreadPriority(-20);
        long phasePhone = SystemClock.uptimeMillis();
        AuthReporter.getInstance().startAuth(priority, phasePhone, System.currentTimeMillis());
    }
}
