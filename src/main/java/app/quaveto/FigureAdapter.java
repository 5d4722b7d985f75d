/*
 * Adapter for a list of figure records: each row inflates item_recy_figure, loads the record's
 * platform cover URL with 10dp corners and the cx_10_ff color, and sends cover taps to the
 * adapter's item click listener.
 */
package app.quaveto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ImageUtils;
import app.ui.BaseListAdapter;
import app.util.StringUtils;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;

public final class FigureAdapter extends BaseListAdapter<DigitalHumanImageListBean.PageDataBean.RecordsBean, FigureViewHolder> {
    @Override
    public final FigureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_figure, parent, false);
        return new FigureViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(FigureViewHolder vh, int position) {
        DigitalHumanImageListBean.PageDataBean.RecordsBean item = (DigitalHumanImageListBean.PageDataBean.RecordsBean) items.get(position);
        // The dp value is converted with the holder's context on every bind.
        int radius = StringUtils.dp2px(vh.context, 10.0F);
        ImageUtils.loadImageScaled(vh.cover, item.getPlatformCoverUrl(), radius, R.color.cx_10_ff);
        // A fresh listener is attached on each bind and keeps the position given here, so it reads
        // whatever item is at that index when tapped.
        vh.cover.setOnClickListener(new FigureClickListener(this, position));
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
