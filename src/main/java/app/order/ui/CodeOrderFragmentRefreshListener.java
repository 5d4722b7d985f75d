/*
 * Drives paging for the redemption-code order fragment: a pull-to-refresh resets pageIndex to 1
 * and a load-more increments it, and each is followed by a loadOrders call.
 */
package app.order.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.soltevik.bkgc.ui.order.CodeOrderFragment;

public final class CodeOrderFragmentRefreshListener implements OnRefreshLoadMoreListener {
    public final CodeOrderFragment fragment;

    public CodeOrderFragmentRefreshListener(CodeOrderFragment codeOrderFragment) {
        this.fragment = codeOrderFragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        CodeOrderFragment codeOrderFragment = fragment;
        // The reset happens before loadOrders(true), so the reload starts from the first page;
        // load-more uses loadOrders(false) instead.
        codeOrderFragment.pageIndex = 1;
        codeOrderFragment.loadOrders(true);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        CodeOrderFragment codeOrderFragment = fragment;
        // For example, pageIndex 1 becomes 2 before the load is requested.
        codeOrderFragment.pageIndex++;
        codeOrderFragment.loadOrders(false);
    }
}
