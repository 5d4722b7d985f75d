package app.permission;

/**
 * Result of a runtime permission request: granted is true only when every requested permission
 * was granted.
 */
public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
