/*
 * Drives paging for the clone feeds fragment. Refresh resets pageIndex to 1 and load-more
 * increments it, and each then calls loadFeeds, which runs after the field is updated. Refresh
 * passes true and load-more false as the first argument.
 */
package app.zenviren;

import com.soltevik.bkgc.ui.diytxt.CloneCustomFeedsFragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public final class CloneFeedsRefreshListener implements OnRefreshLoadMoreListener {
    public final CloneCustomFeedsFragment fragment;

    public CloneFeedsRefreshListener(CloneCustomFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        fragment.pageIndex = 1;
        fragment.loadFeeds(true, false);
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        fragment.pageIndex++;
        fragment.loadFeeds(false, false);
    }
}
