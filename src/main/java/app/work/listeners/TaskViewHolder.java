/*
 * Looks up the views of one digital-work task row and exposes them as public fields for the
 * adapter, CopyPromptClickListener and TaskAttachStateListener. It also rounds the row's root
 * layout once at construction.
 */
package app.work.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.StatusBarUtils;

import app.ui.BaseViewHolder;
import app.util.StringUtils;

public final class TaskViewHolder extends BaseViewHolder {
    public TextView copyText;
    public TextView cancelText;
    public TextView dateText;
    public TextView titleText;
    public TextView generatingText;
    public ImageView coverImage;
    public ImageView moreButton;
    /**
     * TaskAttachStateListener shows, spins and hides this image according to the record's task
     * status.
     */
    public ImageView loadingImage;
    public View bgView;

    public TaskViewHolder(View view) {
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
        // The root layout is looked up only to round its corners and, unlike in
        // CloneWorkViewHolder, is not kept as a field.
        View rootLayout = view.findViewById(R.id.rl_root);
        // The 15 dp radius is converted by dp2px with the row view's context, once per holder.
        StatusBarUtils.setRoundCorner(rootLayout, StringUtils.dp2px(view.getContext(), 15.0f));
    }
}
