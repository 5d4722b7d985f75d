/*
 * Row holder for FigureAdapter that finds the iv_cover image view once, when the row view is
 * created.
 */
package app.quaveto;

import android.view.View;
import android.widget.ImageView;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;

public final class FigureViewHolder extends BaseViewHolder {
    public ImageView cover;

    public FigureViewHolder(View itemView) {
        super(itemView);
        cover = itemView.findViewById(R.id.iv_cover);
    }
}
