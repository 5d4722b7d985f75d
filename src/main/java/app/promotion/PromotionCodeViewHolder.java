/*
 * Holds the three text views of a promotion-code row, looked up once so that PromotionCodeAdapter
 * can restyle them on each bind.
 */
package app.promotion;

import android.view.View;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;

/**
 * 推广码 ViewHolder
 */
public final class PromotionCodeViewHolder extends BaseViewHolder {

    public TextView tvCode;
    public TextView tvCopy;
    public TextView tvState;

    public PromotionCodeViewHolder(View itemView) {
        super(itemView);
        tvCode = (TextView) findView(R.id.tv_code);
        tvCopy = (TextView) findView(R.id.tv_copy);
        tvState = (TextView) findView(R.id.tv_state);
    }
}
