/*
 * Runnable for GeneratingCloneActivity that performs one of two actions, chosen at construction:
 * kind 0 updates the shown progress, and any other kind queries the task state.
 */
package app.generate;

import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;

public final class GeneratingTaskRunnable implements Runnable {
    public final GeneratingCloneActivity activity;
    public final int kind;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.activity.updateProgress();
                break;
            default:
                this.activity.queryTaskState();
                break;
        }
    }

    /**
     * Unlike DelayedTask, kind is the second argument here.
     */
    public GeneratingTaskRunnable(GeneratingCloneActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
