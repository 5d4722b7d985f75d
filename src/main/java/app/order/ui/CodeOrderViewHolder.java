/*
 * Caches the five text views of one redemption-code order row, found by id once in the
 * constructor.
 */
package app.order.ui;

import android.view.View;
import android.widget.TextView;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;

/**
 * 兑换码订单
 */
public final class CodeOrderViewHolder extends BaseViewHolder {

    public TextView titleView;
    public TextView codeView;
    public TextView activeTimeView;
    public TextView orderStateView;
    public TextView ipView;

    public CodeOrderViewHolder(View itemView) {
        super(itemView);

        // CodeOrderAdapter sets text on all five fields and a long-click listener on codeView, so
        // item_order_code must provide every one of these ids.
        titleView = findView(R.id.tv_title);
        codeView = findView(R.id.tv_code);
        activeTimeView = findView(R.id.tv_active_time);
        orderStateView = findView(R.id.tv_order_state);
        ipView = findView(R.id.tv_ip);
    }
}
