/*
 * Handles the server reply to a clone-task delete request. On success it shows the delete-success
 * toast and then removes the row at the stored position and redraws the list. On failure it shows
 * the error message.
 */
package app.work.listeners;

import com.soltevik.bkgc.ui.home.work.CloneFragmentCallback;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

public final class CloneDeleteCallback extends ApiCallback {
    public final CloneFragmentCallback holder;
    public final int position;

    public CloneDeleteCallback(CloneFragmentCallback holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        ToastUtils.showDeleteSuccess(holder.fragment.getContext());
        // The row is removed only after the server confirms, so a failed delete leaves the list
        // unchanged.
        holder.fragment.adapter.items.remove(position);
        holder.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(String error, int code) {
        ToastUtils.showToast(holder.fragment.getContext(), error);
    }
}
