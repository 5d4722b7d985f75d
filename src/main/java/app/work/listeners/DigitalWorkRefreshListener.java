package app.work.listeners;

import com.soltevik.bkgc.ui.home.work.DigitalWorkFragment;

/**
 * Paging for the digital-work list, driven by the refresh layout's two callbacks.
 */
public final class DigitalWorkRefreshListener implements r6.c_2 {
    public final DigitalWorkFragment fragment;

    public DigitalWorkRefreshListener(DigitalWorkFragment fragment) {
        this.fragment = fragment;
    }

    // Pull to refresh: reload from the first page
    @Override
    public final void g(n6.h_2 refreshLayout) {
        DigitalWorkFragment fragment = this.fragment;
        // Pages count from 1 here.
        fragment.page = 1;
        fragment.loadData(true, true);
    }

    // Load more: fetch the next page
    @Override
    public final void i(n6.h_2 refreshLayout) {
        DigitalWorkFragment fragment = this.fragment;
        // The page is advanced before loadData is called, and nothing in this class undoes the
        // increment.
        fragment.page++;
        fragment.loadData(false, true);
    }
}
