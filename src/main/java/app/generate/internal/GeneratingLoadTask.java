/*
 * Debounced click handler that asks the server to cancel the activity's current AI video task.
 * CancelDraftCallback handles the reply and reaches the activity through this object.
 */
package app.generate.internal;

import com.soltevik.bkgc.ui.generate.GeneratingActivity;

import app.ui.widget.DebouncedClickListener;

public final class GeneratingLoadTask extends DebouncedClickListener {

    public final GeneratingActivity activity;

    public GeneratingLoadTask(GeneratingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        this.activity.helper.cancelAiVideoTask(this.activity.taskId, new CancelDraftCallback(this));
    }
}
