/*
 * Receives the answer from the clone cancel confirmation dialog. Only when the answer is true does
 * it ask the fragment's helper to submit a "cancel" action for the captured task id. It passes a
 * CloneCancelCallback that later drops the row at the same position.
 */
package app.work.listeners;

import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.ui.home.work.CloneFragmentCallback;

import app.ui.Callback;

public final class CloneCancelConfirmListener implements Callback {
    public final long taskId;
    public final CloneFragmentCallback holder;
    public final int position;

    public CloneCancelConfirmListener(CloneFragmentCallback holder, long taskId, int position) {
        this.holder = holder;
        this.taskId = taskId;
        this.position = position;
    }

    @Override
    public final void onResult(Object data) {
        CloneFragmentCallback holder = this.holder;
        long taskId = this.taskId;
        int position = this.position;
        Boolean confirmed = (Boolean) data;
        // A null or false result leaves everything untouched, and data that is not a Boolean would
        // fail the cast above.
        if (confirmed != null && confirmed) {
            BaseFragment fragment = holder.fragment;
            // Only the task id and the action string are filled in; every other request argument
            // is null.
            fragment.helper.submitCloneVideo(null, null, null, taskId, "cancel", null,
                    new CloneCancelCallback(holder, position));
        }
    }
}
