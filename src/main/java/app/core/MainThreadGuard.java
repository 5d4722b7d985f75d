/*
 * Lazily creates one shared instance with double-checked locking on a volatile field, and reports
 * whether the calling thread is the main looper's thread.
 */
package app.core;

import android.os.Looper;

import androidx.arch.core.executor.DefaultTaskExecutor;

import java.util.Objects;

public final class MainThreadGuard {
    public static volatile MainThreadGuard instance;
    public DefaultTaskExecutor backupDispatcher;
    /**
     * Both fields refer to the same executor, created once per instance.
     */
    public DefaultTaskExecutor dispatcher = backupDispatcher = new DefaultTaskExecutor();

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
