/*
 * A singleton manager with two independent checks. One reports a "check_failed" event for the
 * registered callback. The other probes the installed APK for a bundled native library under any
 * ABI the device supports. reportCheckFailed casts callback to DeviceInfoHolder, so a callback of
 * any other CheckHandle type makes it throw ClassCastException.
 */
package app.auth;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import authstate.Defaults;
import authsdk.DeviceInfoHolder;

public final class SecurityCheckManager extends BaseCheckManager {
    public CheckHandle callback;

    public final void reportCheckFailed() {
        if (callback != null) {
            DeviceInfoHolder holder = (DeviceInfoHolder) callback;
            // Elapsed time is wall-clock milliseconds since Defaults.startTime and is passed for
            // both timing arguments.
            long elapsed = System.currentTimeMillis() - Defaults.startTime;
            ReportManager.getInstance().report(0, holder.operation, 1, "0", "0", "check_failed", holder.params.traceId, elapsed, elapsed, "0", "check_failed", false, false);
        }
    }

    public interface CheckHandle {


    }

    // Looks for the bundled native core library in the APK for any supported ABI.
    public final boolean hasNativeLibrary(Context context) {
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null || applicationInfo.sourceDir == null) {
                return false;
            }
            // try-with-resources closes the APK zip on every return path.
            try (ZipFile zipFile = new ZipFile(applicationInfo.sourceDir)) {
            ZipEntry zipEntry = null;
            // The loop checks ABIs in the device's listed order and stops at the first one whose
            // library entry exists; a null or empty list leaves zipEntry null and returns false.
            String[] abis = Build.SUPPORTED_ABIS;
            if (abis != null && abis.length > 0) {
                int length = abis.length;
                int index = 0;
                while (true) {
                    if (index >= length) {
                        break;
                    }
                    zipEntry = zipFile.getEntry("lib/" + abis[index] + "/libShanYCore.so");
                    if (zipEntry != null) {
                        break;
                    }
                    index++;
                }
            }
            if (zipEntry != null) {
                return true;
            }
            return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * volatile, together with the double-checked locking below, lets other threads see a fully
     * constructed instance and keeps concurrent first calls to one instance.
     */
    public static volatile SecurityCheckManager instance;

    /**
     * The declared return type is BaseCheckManager, so callers must cast to reach hasNativeLibrary
     * or reportCheckFailed.
     */
    public static BaseCheckManager getInstance() {
        if (instance == null) {
            synchronized (SecurityCheckManager.class) {
                if (instance == null) {
                    instance = new SecurityCheckManager();
                }
            }
        }
        return instance;
    }
}
