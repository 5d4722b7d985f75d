package app.generate.internal;

import com.soltevik.bkgc.ui.generate.GeneratingActivity;

import app.ui.widget.DebouncedClickListener;

/**
 * Debounced click that cancels the current task by its id. The result is handled by
 * CancelDraftCallback.
 */
public final class GeneratingLoadTask extends DebouncedClickListener {

    public final GeneratingActivity activity;

    public GeneratingLoadTask(GeneratingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public final void onDebouncedClick() {
        GeneratingActivity activity2 = this.activity;
        activity2.helper.cancelAiVideoTask(activity2.taskId, new CancelDraftCallback(this));
    }
}
