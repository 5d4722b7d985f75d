/*
 * Forwards download events to the update dialog's seek bar. Each callback posts a Runnable through
 * the seek bar, so the view is updated on the UI thread and not on the thread that reports the
 * event. Progress goes to ProgressUpdater, and success and failure go to task classes chosen by
 * type codes.
 */
package app.dialog.progress;

import app.download.DownloadCallback;
import app.loading.StringTask;
import app.task.StringRunnable;

public final class ProgressListener implements DownloadCallback {
    public final UpdateProgressDialog dialog;

    @Override // app.download.DownloadCallback
    public final void onStart() {
    }

    @Override // app.download.DownloadCallback
    public final void onProgress(int i) {
        this.dialog.seekBar.post(new ProgressUpdater(this, i));
    }

    @Override // app.download.DownloadCallback
    public final void onSuccess(String str) {
        this.dialog.seekBar.post(new StringRunnable(this, str, 4));
    }

    @Override // app.download.DownloadCallback
    public final void onFailure(String str) {
        this.dialog.seekBar.post(new StringTask(this, str, 2));
    }

    public ProgressListener(UpdateProgressDialog updateProgressDialog) {
        this.dialog = updateProgressDialog;
    }
}
