/*
 * A Runnable posted on a handler to repeat a status query after a delay. It forwards the two flags
 * it was given unchanged, so the next query keeps the same mode. The kind picks both the class the
 * target must have and the query method to call.
 */
package app.generate;

import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

import app.api.ApiCallback;
import app.photo.TtsPollCallback;

/**
 * Re-runs a status query later: kind 0 for a clone TTS task, any other kind for a photo detail task.
 */
public final class DelayedTask implements Runnable {
    public final int kind;
    public final ApiCallback target;
    public final boolean flagOne;
    public final boolean flagTwo;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Kind 0 requires the target to be a CloneTaskCallback and any other kind requires
                // a TtsPollCallback; a mismatch throws ClassCastException only when the task runs.
                CloneTaskCallback callback = (CloneTaskCallback) this.target;
                boolean retry = this.flagOne;
                boolean draft = this.flagTwo;
                // Only the activity is taken from the callback; the flags come from this task,
                // which copied them when it was created.
                GenerateHumanActivity.queryTtsTask(callback.activity, retry, draft);
                break;
            default:
                TtsPollCallback pollCallback = (TtsPollCallback) this.target;
                boolean pollRetry = this.flagOne;
                boolean pollDraft = this.flagTwo;
                CustomPhotoDetailActivity.queryTtsResult(pollCallback.activity, pollRetry, pollDraft);
                break;
        }
    }

    /**
     * Kind is the last argument, e.g. new DelayedTask(callback, flagOne, flagTwo, 0) for a clone
     * TTS repost.
     */
    public DelayedTask(ApiCallback target, boolean flagOne, boolean flagTwo, int kind) {
        this.kind = kind;
        this.target = target;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }
}
