package app.core;

import android.os.Looper;

import app.core.b_2;

import java.util.Objects;

public final class MainThreadGuard extends BaseCallbacks {
    public static volatile MainThreadGuard instance;
    public b_2 backupDispatcher;
    public b_2 dispatcher = backupDispatcher = new b_2();

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the second
     * check stops two threads each building an instance.
     */
    public static MainThreadGuard getInstance() {
        if (instance == null) {
            synchronized (MainThreadGuard.class) {
                if (instance == null) {
                    instance = new MainThreadGuard();
                }
            }
        }
        return instance;
    }

    public final boolean isMainThread() {
        Objects.requireNonNull(dispatcher);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
