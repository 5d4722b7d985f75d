/*
 * Maps pull-to-refresh and load-more on the used-code list to paged loads, with the page counter
 * kept on UsedCodeFeedsFragment.
 */
package app.promotion;

import com.soltevik.bkgc.ui.licences.UsedCodeFeedsFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 刷新加载
 */
public final class UsedCodeRefreshListener implements OnRefreshLoadMoreListener {

    public final UsedCodeFeedsFragment fragment;

    public UsedCodeRefreshListener(UsedCodeFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.page = 1;
        // Refresh resets to page 1 and calls loadData(true); load-more increments the page and
        // calls loadData(false).
        fragment.loadData(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.page++;
        fragment.loadData(false);

    }
}
