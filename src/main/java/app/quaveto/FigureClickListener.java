/*
 * Click handler for one figure row that, on click, passes the adapter's item at the stored
 * position, along with that position, to the adapter's item click listener.
 */
package app.quaveto;

import android.view.View;

import app.ui.ItemClickListener;

import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;

public final class FigureClickListener implements View.OnClickListener {
    public final FigureAdapter adapter;
    public final int position;

    public FigureClickListener(FigureAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The listener is read at click time, so one assigned after binding still gets taps; a
        // null listener ignores the click.
        ItemClickListener<DigitalHumanImageListBean.PageDataBean.RecordsBean> listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(adapter.items.get(position), position);
        }
    }
}
