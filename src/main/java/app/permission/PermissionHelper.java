package app.permission;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.soltevik.bkgc.util.permission.PermissionFragment;

import app.listeners.CallbackDispatcher;

/**
 * Runtime permission requests. Permissions already granted are reported at once; otherwise a
 * headless {@link PermissionFragment} asks the system and reports the result.
 */
public final class PermissionHelper {
    private static final String TAG = "permission_request";

    private PermissionHelper() {
    }

    public static void request(FragmentActivity activity, String[] permissions, PermissionCallback callback) {
        if (activity == null || activity.isFinishing()) return;
        if (allGranted(activity, permissions)) {
            if (callback != null) callback.onPermissionResult(true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        Bundle arguments = new Bundle();
        arguments.putStringArray("permissions", permissions);
        fragment.setArguments(arguments);
        fragment.permissionCallback = callback;
        FragmentManager manager = activity.getSupportFragmentManager();
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /**
     * Storage permission for saving into the gallery. From Android 10 (API 29) saving through the
     * MediaStore needs no permission, so the callback gets true at once.
     */
    public static void request(FragmentActivity activity, PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (callback != null) callback.onPermissionResult(true);
            return;
        }
        request(activity, storagePermissions(), callback);
    }

    /**
     * Storage permission for an action: granted runs it, denied opens the PermissionDialog that
     * leads to the app settings.
     */
    public static void requestPermission(FragmentActivity activity, UiActionCallback action) {
        request(activity, new CallbackDispatcher(action, activity, 0));
    }

    private static String[] storagePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    private static boolean allGranted(FragmentActivity activity, String[] permissions) {
        if (permissions == null) return true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
