/*
 * Handles the server reply to a clone-task cancel request. On success it removes the row at the
 * stored position from the fragment's adapter and redraws the list. On failure it shows the error
 * text as a toast.
 */
package app.work.listeners;

import com.soltevik.bkgc.ui.home.work.CloneFragmentCallback;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

public final class CloneCancelCallback extends ApiCallback {
    public final CloneFragmentCallback holder;
    public final int position;

    public CloneCancelCallback(CloneFragmentCallback holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onSuccess(Object result) {
        // The index is the one captured when the confirmation dialog was built, so it must still
        // point at the cancelled task's row.
        holder.fragment.adapter.items.remove(position);
        holder.fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onError(String error, int code) {
        ToastUtils.showToast(holder.fragment.getContext(), error);
    }
}
