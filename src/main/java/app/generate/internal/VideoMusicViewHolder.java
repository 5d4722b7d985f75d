/*
 * Holds the two images of a video music row, looked up once from the item layout. It gives them
 * rounded corners of 40 dp for the figure and 15 dp for the cover, converted to pixels with the
 * holder's context.
 */
package app.generate.internal;

import android.view.View;
import android.widget.ImageView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.StatusBarUtils;

import app.ui.BaseViewHolder;
import app.util.StringUtils;

public final class VideoMusicViewHolder extends BaseViewHolder {

    public ImageView figureView;
    public ImageView coverView;

    public VideoMusicViewHolder(View view) {
        super(view);
        figureView = (ImageView) findView(R.id.iv_figure);
        coverView = (ImageView) findView(R.id.iv_cover);
        StatusBarUtils.setRoundCorner(figureView, StringUtils.dp2px(context, 40.0F));
        StatusBarUtils.setRoundCorner(coverView, StringUtils.dp2px(context, 15.0F));
    }

}
