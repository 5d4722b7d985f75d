/*
 * Looks up the views of one clone-work list row once and exposes them as public fields, so the
 * adapter and listeners such as CloneTaskAttachListener can reach them directly. It also rounds
 * the row's root layout at construction.
 */
package app.work.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.StatusBarUtils;

import app.ui.BaseViewHolder;
import app.util.StringUtils;

public final class CloneWorkViewHolder extends BaseViewHolder {
    public TextView generatingText;
    /**
     * CloneTaskAttachListener shows, rotates and hides this image according to the task status.
     */
    public ImageView loadingImage;
    public ImageView moreButton;
    public ImageView coverImage;
    public TextView dateText;
    public TextView titleText;
    public TextView copyText;
    public TextView cancelText;
    /**
     * Unlike TaskViewHolder, this holder keeps the root layout as a field as well as rounding it.
     */
    public RelativeLayout rootLayout;
    public View bgView;

    public CloneWorkViewHolder(View view) {
        super(view);
        this.coverImage = view.findViewById(R.id.iv_cover);
        this.moreButton = view.findViewById(R.id.iv_more);
        this.titleText = view.findViewById(R.id.tv_title);
        this.dateText = view.findViewById(R.id.tv_date);
        this.bgView = view.findViewById(R.id.view_bg);
        this.loadingImage = view.findViewById(R.id.iv_generating_loading);
        this.generatingText = view.findViewById(R.id.tv_generating);
        this.copyText = view.findViewById(R.id.tv_copy);
        this.cancelText = view.findViewById(R.id.tv_cancel);
        this.rootLayout = view.findViewById(R.id.rl_root);
        // The corner radius is 15 dp, converted by dp2px with the row view's own context, and is
        // applied once per holder rather than on every bind.
        StatusBarUtils.setRoundCorner(this.rootLayout, StringUtils.dp2px(view.getContext(), 15.0f));
    }
}
