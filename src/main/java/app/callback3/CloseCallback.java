package app.callback3;

/** Told when the one-key login page has been closed by the SDK. */
public interface CloseCallback {
    void onClose();
}
