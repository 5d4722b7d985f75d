/*
 * Banner adapter that builds each page from item_banner_select_figure and loads the record's
 * platform cover URL into it with 15dp corners.
 */
package app.quaveto;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.media.ImageUtils;
import app.ui.BaseViewHolder;
import app.util.StringUtils;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public final class FigureBannerAdapter extends BannerAdapter<DigitalHumanImageListBean.PageDataBean.RecordsBean, FigureBannerAdapter.BannerViewHolder> {

    public FigureBannerAdapter(List<DigitalHumanImageListBean.PageDataBean.RecordsBean> datas) {
        super(datas);
    }

    @Override
    public final void onBindView(BannerViewHolder holder, DigitalHumanImageListBean.PageDataBean.RecordsBean data, int position, int size) {
        int radius = StringUtils.dp2px(holder.context, 15.0F);
        // Unlike the list adapter, passes 0 instead of a color resource as the last argument.
        ImageUtils.loadImageScaled(holder.cover, data.getPlatformCoverUrl(), radius, 0);
    }

    @Override
    public final BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_select_figure, parent, false);
        return new BannerViewHolder(view);
    }

    /**
     * Holds the iv_cover image view, looked up once when the page view is created, so binding does
     * not search the view tree again.
     */
    public static final class BannerViewHolder extends BaseViewHolder {
        public ImageView cover;

        public BannerViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.iv_cover);
            itemView.findViewById(R.id.view_bg);
        }
    }
}
