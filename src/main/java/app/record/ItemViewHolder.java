/*
 * Holds the name text, play icon and root layout of an audio list row, each looked up by id
 * through BaseViewHolder.findView.
 */
package app.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;

public final class ItemViewHolder extends BaseViewHolder {

    /**
     * Field initializers run after super(itemView), so findView can already search the row view
     * here.
     */
    public TextView nameView = (TextView) findView(R.id.tv_name);

    public ImageView playView;

    public RelativeLayout rootLayout;

    public ItemViewHolder(View itemView) {
        super(itemView);
        TextView noteView = (TextView) findView(R.id.tv_note);
        playView = (ImageView) findView(R.id.iv_play);
        rootLayout = (RelativeLayout) findView(R.id.rl_root);

    }


}
