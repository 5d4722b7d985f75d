/*
 * Runs when the digital-work cancel confirmation answers. Only on a true answer does it call the
 * helper's cancelAiVideoTask with the captured task id. It hands over a DigitalCancelCallback that
 * holds the same holder and position.
 */
package app.work.listeners;

import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.ui.home.work.DigitalWorkFragmentHolder;

import app.ui.Callback;

public final class DigitalCancelConfirmListener implements Callback {
    public final DigitalWorkFragmentHolder holder;
    public final int position;
    public final long taskId;

    public DigitalCancelConfirmListener(DigitalWorkFragmentHolder holder, long taskId, int position) {
        this.holder = holder;
        this.taskId = taskId;
        this.position = position;
    }

    @Override
    public final void onResult(Object data) {
        DigitalWorkFragmentHolder holder = this.holder;
        long taskId = this.taskId;
        int position = this.position;
        Boolean confirmed = (Boolean) data;
        // Null or false results are ignored, and a non-Boolean would fail the cast.
        if (confirmed != null && confirmed) {
            BaseFragment fragment = holder.fragment;
            // Unlike the clone flow, which sends an action string, this uses a dedicated cancel
            // call on the helper.
            fragment.helper.cancelAiVideoTask(taskId, new DigitalCancelCallback(holder, position));
        }
    }
}
