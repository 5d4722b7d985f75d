package app.generate.internal;

import android.view.View;

import com.soltevik.bkgc.ui.generate.MaterialListAdapter;

import app.ui.BaseListAdapter;
import app.ui.ItemClickListener;

/**
 * Row click that hands the row's item and position to the adapter's listener. Kind 0 is a text row
 * of MaterialListAdapter (its own listener); other kinds use the adapter's itemClickListener
 * (1 = face-fusion model video, 4 = custom photo).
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
