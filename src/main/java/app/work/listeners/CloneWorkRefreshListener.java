/*
 * Connects the clone work list's refresh layout to its fragment. Pulling resets the fragment's
 * page counter to 1 and reloads. Loading more advances the counter and loads that page.
 */
package app.work.listeners;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.soltevik.bkgc.ui.home.work.CloneWorkFragment;

public final class CloneWorkRefreshListener implements OnRefreshLoadMoreListener {
    public final CloneWorkFragment fragment;

    public CloneWorkRefreshListener(CloneWorkFragment fragment) {
        this.fragment = fragment;
    }

    // Pull to refresh: reload from the first page
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        CloneWorkFragment fragment = this.fragment;
        fragment.pageNumber = 1;
        // The counter is updated before loadWorks runs. Apart from the page change, the only
        // difference from onLoadMore is the first flag, true here and false there.
        fragment.loadWorks(true, true);
    }

    // Load more: fetch the next page
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        CloneWorkFragment fragment = this.fragment;
        fragment.pageNumber++;
        fragment.loadWorks(false, true);
    }
}
