/*
 * Handles the reply to confirmAiVideoTask sent for a non-trial row. On success it shows the
 * delete-success toast, then removes the row at the stored position and redraws the list. On error
 * it shows the server message.
 */
package app.work.listeners;

import com.soltevik.bkgc.ui.home.work.DigitalWorkFragmentHolder;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

public final class TryoutDeleteCallback extends ApiCallback {
    public final DigitalWorkFragmentHolder holder;
    public final int position;

    public TryoutDeleteCallback(DigitalWorkFragmentHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtils.showDeleteSuccess(holder.fragment.getContext());
        // The row is dropped only after the server confirms, so a failed request keeps it visible.
        holder.fragment.adapter.items.remove(position);
        holder.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(String msg, int code) {
        ToastUtils.showToast(holder.fragment.getContext(), msg);
    }
}
