package app.generate;

import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;

/**
 * Defers a TTS status check for the holder's activity, passing the retry and draft flags through
 * unchanged.
 */
public final class GenerateHumanRunnable implements Runnable {
    public final GenerateHumanActivity.TaskCallback holder;
    public final boolean isRetry;
    public final boolean isDraft;
    
    public GenerateHumanRunnable(GenerateHumanActivity.TaskCallback holder, boolean isRetry, boolean isDraft) {
        this.holder = holder;
        this.isRetry = isRetry;
        this.isDraft = isDraft;
    }
    
    @Override 
    public final void run() {
        GenerateHumanActivity.checkTtsStatus(this.holder.activity, this.isRetry, this.isDraft);
    }
}
