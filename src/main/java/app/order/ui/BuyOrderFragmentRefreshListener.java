package app.order.ui;

import com.soltevik.bkgc.ui.order.BuyOrderFragment;

public final class BuyOrderFragmentRefreshListener implements r6.c_2 {
    public final BuyOrderFragment fragment;

    public BuyOrderFragmentRefreshListener(BuyOrderFragment buyOrderFragment) {
        this.fragment = buyOrderFragment;
    }

    @Override
    public final void g(n6.h_2 refreshLayout) {
        BuyOrderFragment buyOrderFragment = fragment;
        // Starts over at page 1 and passes true to loadOrders.
        buyOrderFragment.pageIndex = 1;
        buyOrderFragment.loadOrders(true);
    }

    @Override
    public final void i(n6.h_2 refreshLayout) {
        BuyOrderFragment buyOrderFragment = fragment;
        // Raised before loadOrders(false) runs, so that call reads the next page number.
        buyOrderFragment.pageIndex++;
        buyOrderFragment.loadOrders(false);
    }
}
