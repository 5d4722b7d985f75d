package app.generate.internal;

import android.view.View;

import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.ui.generate.MaterialListAdapter;
import com.soltevik.bkgc.ui.home.work.CloneTaskAdapter;
import com.soltevik.bkgc.ui.home.work.DigitalWorkAdapter;

import actions.ItemActionListener;
import task.TaskClickDispatcher;

import app.ui.BaseListAdapter;
import app.ui.ItemClickListener;

/**
 * Row click that hands the row's item and position to the adapter's listener. Kind 0 is a text row
 * of MaterialListAdapter (its own listener); other kinds use the adapter's itemClickListener
 * (1 = face-fusion model video, 4 = custom photo). Kind 2 is a clone work card's more button and
 * kind 3 a digital work card's cancel button; they go to the card click handlers of those lists.
 */
public final class UseClickListener implements View.OnClickListener {

    public final BaseListAdapter adapter;
    public final Object item;
    public final int position;
    public final int kind;

    public UseClickListener(BaseListAdapter adapter, Object item, int position, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onClick(View v) {
        if (kind == 2) {
            new ItemActionListener((CloneTaskAdapter) adapter, (CloneVideoTaskDetailBean) item, position, kind).onClick(v);
            return;
        }
        if (kind == 3) {
            new TaskClickDispatcher((DigitalWorkAdapter) adapter, (TaskListBean.PageDataBean.RecordsBean) item, position, kind).onClick(v);
            return;
        }
        ItemClickListener listener;
        if (kind == 0) {
            listener = ((MaterialListAdapter) adapter).listener;
        } else {
            listener = adapter.itemClickListener;
        }
        if (listener != null) {
            listener.onItemClick(item, position);
        }
    }
}
