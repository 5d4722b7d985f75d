/*
 * Runs when the delete confirmation for a digital-work row answers. On a true answer, rows of type
 * "try_out" are removed locally at once and the stored trial info is marked as deleted and used,
 * with no server call. Every other row is sent to confirmAiVideoTask, and TryoutDeleteCallback
 * removes it on success.
 */
package app.work.listeners;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.other.TryoutInfo;
import com.soltevik.bkgc.ui.home.work.DigitalWorkFragmentHolder;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.ToastUtils;

import app.ui.Callback;

public final class TryoutDeleteConfirmListener implements Callback {
    public final DigitalWorkFragmentHolder holder;
    public final int position;
    public final long taskId;

    public TryoutDeleteConfirmListener(DigitalWorkFragmentHolder holder, int position, long taskId) {
        this.holder = holder;
        this.position = position;
        this.taskId = taskId;
    }

    @Override
    public final void onResult(Object data) {
        DigitalWorkFragmentHolder holder = this.holder;
        int position = this.position;
        long taskId = this.taskId;
        Boolean confirmed = (Boolean) data;
        if (confirmed != null && confirmed) {
            // The type is read from the adapter at confirmation time, so position must still index
            // items.
            if (TextUtils.equals(holder.fragment.adapter.items.get(position).getType(), "try_out")) {
                // Trial items only exist locally: drop them and mark the trial as used
                ToastUtils.showDeleteSuccess(holder.fragment.getContext());
                holder.fragment.adapter.items.remove(position);
                holder.fragment.adapter.notifyDataSetChanged();
                TryoutInfo info = AppInfoUtil.getTryoutInfo(holder.fragment.getContext());
                // When no trial info has been stored yet, a fresh TryoutInfo is created so both
                // flags can still be saved.
                if (info == null) {
                    info = new TryoutInfo();
                }
                // Both delete and used are set true, so the saved record marks the trial as
                // deleted and as used.
                Boolean flag = Boolean.TRUE;
                info.setDelete(flag);
                info.setUsed(flag);
                AppInfoUtil.saveTryoutInfo(holder.fragment.getContext(), info);
            } else {
                // For other rows the server is sent the "loss" value, and the list changes only
                // when the callback reports success.
                holder.fragment.helper.confirmAiVideoTask(taskId, "loss",
                        new TryoutDeleteCallback(holder, position));
            }
        }
    }
}
