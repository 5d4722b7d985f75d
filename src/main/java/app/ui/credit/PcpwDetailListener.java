/*
 * Connects the refresh layout to PcpwDetailActivity paging through the activity's page field. A
 * refresh sets page to 1 and calls loadPage with true. Loading more increments page and calls
 * loadPage with false.
 */
package app.ui.credit;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.soltevik.bkgc.ui.pcpwdetail.PcpwDetailActivity;


public final class PcpwDetailListener implements OnRefreshLoadMoreListener {

    public final PcpwDetailActivity activity;

    public PcpwDetailListener(PcpwDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        activity.page = 1;
        activity.loadPage(true);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        // The page number advances before the request is made, so loading more from page 2 asks
        // for page 3.
        activity.page = activity.page + 1;
        activity.loadPage(false);
    }
}
