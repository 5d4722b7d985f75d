/*
 * Handles a long press on a platform order's id view. When the order has an id, it calls
 * CryptoUtil.vibrate, copies the id text to the clipboard and shows a copy-success toast, all
 * using the context of the holder given at construction.
 */
package app.order.ui;

import android.content.Context;
import android.view.View;

import app.cache.CryptoUtil;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.OrderStateBean;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

public final class OrderIdLongClickListener implements View.OnLongClickListener {
    public final OrderStateBean bean;
    public final BuyOrderViewHolder holder;

    public OrderIdLongClickListener(OrderStateBean orderStateBean, BuyOrderViewHolder buyOrderViewHolder) {
        this.bean = orderStateBean;
        this.holder = buyOrderViewHolder;
    }

    @Override
    public final boolean onLongClick(View view) {
        final OrderStateBean orderStateBean = this.bean;
        final BuyOrderViewHolder buyOrderViewHolder = this.holder;
        // With a null id nothing is done, yet the method still returns true, so the long press is
        // consumed either way.
        if (orderStateBean.getId() != null) {
            Context mContext = buyOrderViewHolder.context;
            CryptoUtil.vibrate(mContext, 20L);

            // The id is converted with String.valueOf, so the clipboard receives its text form.
            TextUtil.copyToClipboard(mContext, String.valueOf(orderStateBean.getId()));
            ToastUtils.showResToast(mContext, R.string.copy_success);
        }
        return true;
    }
}
