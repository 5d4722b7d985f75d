/*
 * Runnable posted by ProgressListener that sets the dialog's seek bar to one reported progress
 * value, against the maximum of 100 set in UpdateProgressDialog.
 */
package app.dialog.progress;

public final class ProgressUpdater implements java.lang.Runnable {
    public final ProgressListener listener;
    public final int progress;

    @Override // java.lang.Runnable
    public final void run() {
        this.listener.dialog.seekBar.setProgress(this.progress);
    }

    public ProgressUpdater(ProgressListener progressListener, int i) {
        this.listener = progressListener;
        this.progress = i;
    }
}
