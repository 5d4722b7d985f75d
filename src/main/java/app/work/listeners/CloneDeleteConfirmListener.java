/*
 * Runs when the delete confirmation dialog answers. When the answer is true, it reads the clone
 * task at the stored position and submits a "delete" action for that task's id. The callback it
 * passes gets the same holder and position so the row can be removed on success.
 */
package app.work.listeners;

import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.ui.home.work.CloneFragmentCallback;

import app.ui.Callback;

public final class CloneDeleteConfirmListener implements Callback {
    public final int position;
    public final CloneFragmentCallback holder;

    public CloneDeleteConfirmListener(CloneFragmentCallback holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onResult(Object data) {
        CloneFragmentCallback holder = this.holder;
        int position = this.position;
        Boolean confirmed = (Boolean) data;
        if (confirmed != null && confirmed) {
            // Unlike the cancel flow, the task id is read from the adapter when the user confirms
            // rather than captured earlier, so position must still be inside items.
            CloneVideoTaskDetailBean bean = holder.fragment.adapter.items.get(position);
            holder.fragment.helper.submitCloneVideo(null, null, null, bean.getId(), "delete", null,
                    new CloneDeleteCallback(holder, position));
        }
    }
}
