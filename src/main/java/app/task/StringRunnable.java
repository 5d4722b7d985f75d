package app.task;

import app.dialog.progress.ProgressListener;
import app.event.EventBus;
import app.event.MessageEvent;

/**
 * Main-thread post that carries one string. Kind 4 (ProgressListener.onSuccess): the download is
 * done, so the progress dialog closes and event 7 hands the saved package path to HomeActivity,
 * which starts the install.
 */
public final class StringRunnable implements Runnable {
    public final Object target;
    public final String value;
    public final int kind;

    public StringRunnable(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ProgressListener listener = (ProgressListener) target;
            listener.dialog.dismiss();
            EventBus.getInstance().post(new MessageEvent(7, value));
        }
    }
}
