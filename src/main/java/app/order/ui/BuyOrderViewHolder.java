/*
 * Holds the seven text views of one platform order row, looked up by id once in the constructor so
 * binding code can set them directly.
 */
package app.order.ui;

import android.view.View;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;

/**
 * 平台订购
 */
public final class BuyOrderViewHolder extends BaseViewHolder {

    public TextView titleView;
    public TextView orderIdView;
    public TextView payTimeView;
    public TextView ipView;
    public TextView orderStateView;
    public TextView priceView;
    public TextView payWayView;

    public BuyOrderViewHolder(View itemView) {
        super(itemView);

        // OrderStateAdapter writes to every one of these fields on each bind, so the inflated
        // item_order_buy layout must contain all seven ids.
        titleView = findView(R.id.tv_title);
        orderIdView = findView(R.id.tv_order_id);
        payTimeView = findView(R.id.tv_pay_time);
        ipView = findView(R.id.tv_ip);
        orderStateView = findView(R.id.tv_order_state);
        priceView = findView(R.id.tv_price);
        payWayView = findView(R.id.tv_pay_way);
    }
}
