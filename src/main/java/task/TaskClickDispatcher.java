package task;

import android.view.View;

import app.dialog.AlertDialogBuilder;
import app.work.listeners.DigitalCancelConfirmListener;
import app.work.listeners.TryoutDeleteConfirmListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.ui.home.work.DigitalWorkAdapter;
import com.soltevik.bkgc.ui.home.work.DigitalWorkFragmentHolder;

/**
 * Button clicks on a digital-work card, picked by kind: 2 is the more button (delete after
 * confirmation), 3 is the cancel button of a queued task (cancel after confirmation). Both act
 * through the adapter's listener, which must be a DigitalWorkFragmentHolder; with none set the
 * click does nothing.
 */
public final class TaskClickDispatcher implements View.OnClickListener {
    public final DigitalWorkAdapter adapter;
    public final TaskListBean.PageDataBean.RecordsBean record;
    public final int position;
    public final int kind;

    public TaskClickDispatcher(DigitalWorkAdapter adapter, TaskListBean.PageDataBean.RecordsBean record, int position, int kind) {
        this.adapter = adapter;
        this.record = record;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        if (!(adapter.listener instanceof DigitalWorkFragmentHolder)) {
            return;
        }
        DigitalWorkFragmentHolder holder = (DigitalWorkFragmentHolder) adapter.listener;
        AlertDialogBuilder dialog = new AlertDialogBuilder(holder.fragment.getContext());
        if (kind == 3) {
            // Cancel a queued task
            dialog.setContent("\u786e\u5b9a\u8981\u53d6\u6d88\u4efb\u52a1\u5417\uff1f", null,
                    holder.fragment.getString(R.string.cancel), holder.fragment.getString(R.string.sure));
            dialog.callback = new DigitalCancelConfirmListener(holder, record.getId(), position);
        } else {
            // Delete the work (a try-out row only locally)
            dialog.setContent(holder.fragment.getString(R.string.work_delete_confirm), null,
                    holder.fragment.getString(R.string.cancel), holder.fragment.getString(R.string.sure));
            dialog.callback = new TryoutDeleteConfirmListener(holder, position, record.getId());
        }
        dialog.show();
    }
}
