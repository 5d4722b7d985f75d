/*
 * Runs one of two actions on the generating screen, chosen by the int code it was built with.
 */
package app.generate.internal;

import android.app.Activity;

import com.soltevik.bkgc.ui.generate.GeneratingActivity;

public final class GeneratingActionRunnable implements Runnable {

    public final int action;
    public final GeneratingActivity activity;

    public GeneratingActionRunnable(GeneratingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Only 0 finishes the activity; any other value, such as 1, polls the task status again.
        switch (action) {
            case 0: {
                Activity act = activity;
                act.finish();
                break;
            }
            default: {
                GeneratingActivity act = activity;
                act.pollTaskStatus();
                break;
            }
        }
    }
}
