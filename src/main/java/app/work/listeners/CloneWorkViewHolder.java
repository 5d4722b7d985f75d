package app.work.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.StatusBarUtils;

import app.ui.BaseViewHolder;
import app.util.StringUtils;

/**
 * Views of one clone-work row. Each lookup is cast directly, so the layout must hold every id with
 * the matching view type or construction throws.
 */
public final class CloneWorkViewHolder extends BaseViewHolder {
    public TextView generatingText;
    public ImageView loadingImage;
    public ImageView moreButton;
    public ImageView coverImage;
    public TextView dateText;
    public TextView titleText;
    public TextView copyText;
    public TextView cancelText;
    public RelativeLayout rootLayout;
    public View bgView;

    public CloneWorkViewHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.iv_cover);
        this.coverImage = (ImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.iv_more);
        this.moreButton = (ImageView) findViewById2;
        View findViewById3 = view.findViewById(R.id.tv_title);
        this.titleText = (TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.tv_date);
        this.dateText = (TextView) findViewById4;
        View findViewById5 = view.findViewById(R.id.view_bg);
        this.bgView = findViewById5;
        View findViewById6 = view.findViewById(R.id.iv_generating_loading);
        this.loadingImage = (ImageView) findViewById6;
        View findViewById7 = view.findViewById(R.id.tv_generating);
        this.generatingText = (TextView) findViewById7;
        View findViewById8 = view.findViewById(R.id.tv_copy);
        this.copyText = (TextView) findViewById8;
        View findViewById9 = view.findViewById(R.id.tv_cancel);
        this.cancelText = (TextView) findViewById9;
        View findViewById10 = view.findViewById(R.id.rl_root);
        this.rootLayout = (RelativeLayout) findViewById10;
        // The corner radius is 15dp, converted to pixels from this view's context. Unlike
        // TaskViewHolder, the root layout is also kept as a field.
        StatusBarUtils.setRoundCorner(this.rootLayout, StringUtils.dp2px(view.getContext(), 15.0f));
    }
}
