/*
 * Click listener for a single-price card. It forwards the product and row position captured at
 * bind time to the adapter's itemClickListener, and does nothing when that listener is unset.
 */
package app.pay;

import android.view.View;

import com.soltevik.bkgc.entity.response.ProductBean;

/**
 * 选中
 */
public final class PriceClickListener implements View.OnClickListener {

    public final PriceAdapter adapter;
    public final ProductBean product;
    public final int position;

    public PriceClickListener(PriceAdapter adapter, ProductBean bean, int index) {
        this.adapter = adapter;
        product = bean;
        position = index;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(product, position);
        }
    }
}
