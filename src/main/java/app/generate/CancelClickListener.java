/*
 * Cancels the clone video task shown by GeneratingCloneActivity when the cancel view is clicked.
 * It sends the activity's task id with the "cancel" action and leaves the reply to
 * CancelTaskCallback.
 */
package app.generate;

import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;

import app.ui.widget.DebouncedClickListener;

public final class CancelClickListener extends DebouncedClickListener {
    public final GeneratingCloneActivity activity;

    public CancelClickListener(GeneratingCloneActivity generatingCloneActivity) {
        this.activity = generatingCloneActivity;
    }

    @Override
    public void onDebouncedClick() {
        // Only the task id and the action are filled in; every other submit argument is passed as
        // null.
        this.activity.helper.submitCloneVideo(null, null, null, this.activity.taskId, "cancel", null, new CancelTaskCallback(this.activity));
    }
}
