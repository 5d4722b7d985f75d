/*
 * Lists digital materials of type "txt" for one channel, paging through them with pull-to-refresh
 * and load-more. The category ID and digital ID come from the arguments set by
 * CloneCustomChannelFragment and are read in onViewCreated, so loadFeeds must not run before that.
 * The first page is requested when the fragment first becomes visible. The refresh listener is
 * given this fragment and can reach pageIndex and loadFeeds.
 */
package com.soltevik.bkgc.ui.diytxt;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CryptoUtil;

import app.api.ApiCallback;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.StringUtils;

import app.zenviren.CloneFeedsRefreshListener;
import app.zenviren.ZenviRenAdapter;

import app.ui.widget.SpacingItemDecoration;

public class CloneCustomFeedsFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    public ZenviRenAdapter adapter;

    public int pageIndex = 1;
    public String txtCateId;  //频道id
    /**
     * An Integer, so it stays null when no arguments were given; with arguments but no
     * "p_digital_id" key, getInt yields 0.
     */
    public Integer digitalId; //频道指定的数字人id

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_feed_clone_custom;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        refreshLayout = rootView.findViewById(R.id.refreshlayout);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        adapter = new ZenviRenAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int spacing = StringUtils.dp2px(getContext(), 20f);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));

        Bundle args = getArguments();
        if (args != null) {
            txtCateId = args.getString("p_txt_cid");
            digitalId = args.getInt("p_digital_id");
        }

        refreshLayout.setOnRefreshLoadMoreListener(new CloneFeedsRefreshListener(this));
    }

    @Override
    public final void onFirstVisible() {
        // The first load is silent, so a failure shows no toast and leaves the refresh layout
        // unfinished.
        loadFeeds(true, true);
    }

    /**
     * Requests the page at pageIndex without raising it. isRefresh picks between replacing and
     * appending the adapter's items.
     */
    public final void loadFeeds(boolean isRefresh, boolean silently) {
        helper.listDigitalMaterialsDefault(pageIndex, digitalId,
                "txt", txtCateId, new ApiCallback() {
                    @Override
                    public final void onSuccess(Object response) {
                        BaseResponseBean loadResult = (BaseResponseBean)response;
                        if (loadResult != null && loadResult.getData() != null) {
                            DigitalMaterialListBean resultBean = (DigitalMaterialListBean) loadResult.getData();
                            if (isRefresh) {
                                adapter.setItems(resultBean.getRecords());
                            } else {
                                adapter.addItems(resultBean.getRecords());
                            }
                            // The second argument is true once the adapter holds exactly the total
                            // the server reports, for example 20 items loaded against a total of
                            // 20.
                            CryptoUtil.finishRefresh(refreshLayout, adapter.getItemCount() == resultBean.getTotal());
                        }
                    }

                    @Override
                    public final void onError(String errMsg, int errCode) {
                        // A failed later page is asked for again on the next load.
                        if (!isRefresh) {
                            pageIndex--;
                        }
                        // When silent, the error stops here after the page rollback, so there is
                        // no toast and no finishRefresh call.
                        if (silently) return;
                        ToastUtils.showToast(CloneCustomFeedsFragment.this.getContext(), errMsg);
                        CryptoUtil.finishRefresh(refreshLayout, false);
                    }
                });
    }
}
