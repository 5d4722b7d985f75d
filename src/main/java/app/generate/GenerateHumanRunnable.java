/*
 * When run, re-queries the TTS task of its activity with the two flags captured at construction.
 * It does the same job as DelayedTask kind 0 but needs no callback object.
 */
package app.generate;

import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;

public final class GenerateHumanRunnable implements Runnable {
    public final GenerateHumanActivity activity;
    public final boolean isRetry;
    public final boolean isDraft;
    
    public GenerateHumanRunnable(GenerateHumanActivity activity, boolean isRetry, boolean isDraft) {
        this.activity = activity;
        this.isRetry = isRetry;
        this.isDraft = isDraft;
    }
    
    @Override 
    public final void run() {
        GenerateHumanActivity.queryTtsTask(this.activity, this.isRetry, this.isDraft);
    }
}
