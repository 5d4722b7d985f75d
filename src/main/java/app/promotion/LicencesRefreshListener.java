/*
 * Turns pull-to-refresh and load-more gestures into paged listLicences requests with status "used"
 * for the fragment's group, and keeps the page number on the fragment.
 */
package app.promotion;

import com.soltevik.bkgc.ui.licences.LicencesFeedsFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public final class LicencesRefreshListener implements OnRefreshLoadMoreListener {

    public final LicencesFeedsFragment fragment;

    public LicencesRefreshListener(LicencesFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 and asks the callback to replace the list.
        fragment.page = 1;
        fragment.helper.listLicences(fragment.page, null, "used", fragment.group, new LicencesFeedsCallback(fragment, true));
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more advances the shared page before requesting, and the callback appends the
        // results.
        fragment.page++;
        fragment.helper.listLicences(fragment.page, null, "used", fragment.group, new LicencesFeedsCallback(fragment, false));
    }
}
