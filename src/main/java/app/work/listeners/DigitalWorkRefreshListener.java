/*
 * Connects the digital work list's refresh layout to its fragment. Pulling sets pageNumber back to
 * 1 and reloads. Loading more increments pageNumber and fetches that page through the same
 * loadWorks method.
 */
package app.work.listeners;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.soltevik.bkgc.ui.home.work.DigitalWorkFragment;

public final class DigitalWorkRefreshListener implements OnRefreshLoadMoreListener {
    public final DigitalWorkFragment fragment;

    public DigitalWorkRefreshListener(DigitalWorkFragment fragment) {
        this.fragment = fragment;
    }

    // Pull to refresh: reload from the first page
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        DigitalWorkFragment fragment = this.fragment;
        fragment.pageNumber = 1;
        // pageNumber is set before loadWorks is called. The only other difference from onLoadMore
        // is the first flag, true here and false there.
        fragment.loadWorks(true, true);
    }

    // Load more: fetch the next page
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        DigitalWorkFragment fragment = this.fragment;
        fragment.pageNumber++;
        fragment.loadWorks(false, true);
    }
}
