package app.work.listeners;

import com.soltevik.bkgc.ui.home.work.CloneWorkFragment;

/**
 * Paging for the clone-work list, driven by the refresh layout's two callbacks.
 */
public final class CloneWorkRefreshListener implements r6.c_2 {
    public final CloneWorkFragment fragment;

    public CloneWorkRefreshListener(CloneWorkFragment fragment) {
        this.fragment = fragment;
    }

    // Pull to refresh: reload from the first page
    @Override
    public final void g(n6.h_2 refreshLayout) {
        CloneWorkFragment fragment = this.fragment;
        // Pages count from 1 here.
        fragment.page = 1;
        fragment.loadData(true, true);
    }

    // Load more: fetch the next page
    @Override
    public final void i(n6.h_2 refreshLayout) {
        CloneWorkFragment fragment = this.fragment;
        // The page is advanced before loadData is called, and nothing in this class undoes the
        // increment.
        fragment.page++;
        fragment.loadData(false, true);
    }
}
