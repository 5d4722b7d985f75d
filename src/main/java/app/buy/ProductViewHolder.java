package app.buy;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;

/**
 * Holds the text and layout views of one product row. Field initializers run after
 * super(itemView), so each view is looked up once per holder.
 */
public final class ProductViewHolder extends BaseViewHolder {
    public ProductViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * 价格
     */
    public TextView priceText = (TextView) findView(R.id.tv_price);
    /**
     * 时间
     */
    public TextView timeText = (TextView) findView(R.id.tv_time);
    public TextView coinText = (TextView) findView(R.id.tv_coin);
    public final RelativeLayout contentLayout = (RelativeLayout) findView(R.id.rl_content);
}
