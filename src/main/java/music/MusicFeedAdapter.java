package music;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media.ImageUtils;
import app.quaveto.FigureViewHolder;
import app.ui.BaseListAdapter;
import app.ui.ItemClickListener;
import app.util.StringUtils;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;

/**
 * Face grid of MusicFeedFragment: cell 0 is the "custom upload" entry, the loaded faces follow, so
 * getItemCount() is the number of faces plus one. The entry reports (null, -1) to the click
 * listener; a face reports itself and its index in items.
 */
public final class MusicFeedAdapter extends BaseListAdapter<DigitalHumanImageListBean.PageDataBean.RecordsBean, FigureViewHolder> {
    @Override
    public final FigureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_figure, parent, false);
        return new FigureViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(FigureViewHolder vh, int position) {
        int index = position - 1;
        if (index < 0) {
            vh.cover.setScaleType(android.widget.ImageView.ScaleType.CENTER);
            vh.cover.setImageResource(R.mipmap.ic_custom_upload);
            vh.cover.setOnClickListener(v -> click(null, -1));
            return;
        }
        vh.cover.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        DigitalHumanImageListBean.PageDataBean.RecordsBean item = items.get(index);
        int radius = StringUtils.dp2px(vh.context, 10.0F);
        ImageUtils.loadImageScaled(vh.cover, item.getPlatformCoverUrl(), radius, R.color.cx_10_ff);
        vh.cover.setOnClickListener(v -> click(item, index));
    }

    private void click(DigitalHumanImageListBean.PageDataBean.RecordsBean item, int index) {
        ItemClickListener<DigitalHumanImageListBean.PageDataBean.RecordsBean> listener = itemClickListener;
        if (listener != null) {
            listener.onItemClick(item, index);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }
}
