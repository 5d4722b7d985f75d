package app.callback3;

/** Told when the one-key login has ended (successfully or not). */
public interface FinishCallback {
    void onFinish();
}
