/*
 * Resets or advances the fragment's pageIndex when the refresh layout reports a pull-to-refresh or
 * a load-more gesture, then asks the fragment to load orders.
 */
package app.order.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.soltevik.bkgc.ui.order.BuyOrderFragment;

public final class BuyOrderFragmentRefreshListener implements OnRefreshLoadMoreListener {
    public final BuyOrderFragment fragment;

    public BuyOrderFragmentRefreshListener(BuyOrderFragment buyOrderFragment) {
        this.fragment = buyOrderFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        BuyOrderFragment buyOrderFragment = fragment;
        // The page index is set before loadOrders is called, so a read of it inside the load sees
        // page 1; refresh passes true here and load-more passes false.
        buyOrderFragment.pageIndex = 1;
        buyOrderFragment.loadOrders(true);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        BuyOrderFragment buyOrderFragment = fragment;
        // Incremented first, e.g. from 2 to 3, so the following load sees the next page number.
        buyOrderFragment.pageIndex++;
        buyOrderFragment.loadOrders(false);
    }
}
