package app.loading;

import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.progress.ProgressListener;

/**
 * Main-thread post that carries one string. Kind 2 (ProgressListener.onFailure): the download
 * failed, so the progress dialog closes and the failure message is shown.
 */
public final class StringTask implements Runnable {
    public final Object target;
    public final String value;
    public final int kind;

    public StringTask(Object target, String value, int kind) {
        this.target = target;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            ProgressListener listener = (ProgressListener) target;
            listener.dialog.dismiss();
            ToastUtils.showToast(listener.dialog.getContext(), value);
        }
    }
}
