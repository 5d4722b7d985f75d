package app.permission;

/**
 * An action that runs once the storage permission it needs is granted.
 */
public interface UiActionCallback {
    void onGranted();
}
