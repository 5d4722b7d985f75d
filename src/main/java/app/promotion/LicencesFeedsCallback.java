/*
 * Receives one page of licence records for LicencesFeedsFragment and either replaces or extends
 * the adapter's list. It then finishes the refresh layout and updates the empty view.
 */
package app.promotion;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.ui.licences.LicencesFeedsFragment;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

import java.util.List;

import app.cache.CryptoUtil;

public final class LicencesFeedsCallback extends ApiCallback {

    public final LicencesFeedsFragment fragment;
    /**
     * True when created by a refresh at page 1, where items replace the list; false for load-more,
     * where they are appended.
     */
    public final boolean reset;

    public LicencesFeedsCallback(LicencesFeedsFragment fragment,boolean reset) {
        this.fragment = fragment;
        this.reset = reset;
    }

    @Override
    public void onError(String message, int code) {
        // The toast and finishRefresh(false) happen only while the refresh layout is loading; the
        // empty view is updated either way, with a negative code passed as true.
        if (
                CryptoUtil.isLoading(fragment.refreshLayout)) {
            ToastUtils.showToast(fragment.getContext(), message);
            CryptoUtil.finishRefresh(fragment.refreshLayout, false);
        }
        LicencesFeedsFragment.updateEmptyView(fragment, code < 0);
    }

    @Override
    public void onSuccess(Object data) {
        LicencesListBean responseBean = ((BaseResponseBean<LicencesListBean>) data).getData();
        List<LicencesListBean.RecordsBean> items = responseBean.getRecords();
        if (reset) {
            fragment.adapter.setItems(items);
        } else {
            fragment.adapter.addItems(items);
        }
        // The second argument is true once the adapter holds exactly the server total; with a
        // total of 25, loading 20 and then 5 more gives 25, so true is passed.
        CryptoUtil.finishRefresh(fragment.refreshLayout, fragment.adapter.getItemCount() == responseBean.getTotal());
        LicencesFeedsFragment.updateEmptyView(fragment, false);
    }
}
