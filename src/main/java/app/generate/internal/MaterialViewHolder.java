package app.generate.internal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;

import app.ui.BaseViewHolder;

/**
 * Row of the text list on the generate screen (item_recy_generate): the text, the listen button
 * with its spinner, the copy button, and the custom / recent / used labels.
 */
public final class MaterialViewHolder extends BaseViewHolder {

    public final View rootView;
    public final View cardBackground;
    public final TextView titleText;
    public final ImageView listenIcon;
    public final TextView listenLabel;
    public final View listenBackground;
    public final View useButton;
    public final View generateButton;
    public final View customLabel;
    public final View recentLabel;
    public final View usedLabel;

    public MaterialViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        cardBackground = findView(R.id.rl_card);
        titleText = findView(R.id.tv_title);
        listenIcon = findView(R.id.iv_listen_loading);
        listenLabel = findView(R.id.tv_listen);
        listenBackground = findView(R.id.fl_listen);
        useButton = findView(R.id.rl_card);
        generateButton = findView(R.id.tv_copy);
        customLabel = findView(R.id.tv_custom);
        recentLabel = findView(R.id.tv_recent);
        usedLabel = findView(R.id.iv_used);
    }
}
