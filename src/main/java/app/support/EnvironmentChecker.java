package app.support;

import android.content.Context;
import android.os.Debug;

/**
 * Whether the device environment is fit for the one-key login SDK copy: no debugger attached to
 * the process.
 */
public final class EnvironmentChecker {

    private EnvironmentChecker() {
    }

    public static boolean check(Context context) {
        return !Debug.isDebuggerConnected();
    }
}
