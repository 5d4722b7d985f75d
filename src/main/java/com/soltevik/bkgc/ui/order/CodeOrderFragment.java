/*
 * Lists the user's activation-code orders page by page with pull-to-refresh and automatic
 * load-more, mirroring BuyOrderFragment but calling getLicenceOrderList and using
 * CodeOrderAdapter. The first request waits for onFirstVisible. loadOrders(true) replaces the list
 * and loadOrders(false) appends to it. Both use page size 10 and the current pageIndex, and the
 * callback updates the error panel and hands an end-of-data flag to CryptoUtil.finishRefresh.
 */
package com.soltevik.bkgc.ui.order;

import app.rx.SchedulerTransformer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CryptoUtil;
import app.api.ApiCallback;
import app.order.ui.CodeOrderAdapter;
import app.order.ui.CodeOrderFragmentRefreshListener;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CodeOrderListBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CodeOrderFragment extends BaseFragment {
    public CodeOrderAdapter orderAdapter;
    public SmartRefreshLayout refreshLayout;
    public View errorLayout;
    public ImageView errorImage;
    public TextView errorText;

    /**
     * This is a 1-based page number; loadOrders steps it back only when a later page fails.
     */
    public int pageIndex = 1;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorLayout = view.findViewById(R.id.ll_error);
        errorText = view.findViewById(R.id.tv_error);
        errorImage = view.findViewById(R.id.iv_error);

        refreshLayout = view.findViewById(R.id.refreshlayout);
        // The adapter is created before any load, because both callbacks and updateErrorView use
        // it; calling loadOrders before onViewCreated would fail on a null adapter.
        orderAdapter = new CodeOrderAdapter();

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int spacing = StringUtils.dp2px(getContext(), 15f);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        recyclerView.setAdapter(orderAdapter);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new CodeOrderFragmentRefreshListener(this));
    }

    @Override
    public final void onFirstVisible() {
        // The first load replaces any content and requests whatever pageIndex holds, which is 1 on
        // a new fragment.
        loadOrders(true);
    }

    /**
     * The panel shows only for an empty list, and any items hide it. The flag picks the no-network
     * image and retry text; otherwise the no-content image and its message are shown.
     */
    public static void updateErrorView(CodeOrderFragment fragment, boolean showNetworkErrorHint) {
        if (fragment.orderAdapter.getItemCount() != 0) {
            fragment.errorLayout.setVisibility(View.GONE);
        } else {
            fragment.errorLayout.setVisibility(View.VISIBLE);
            if (showNetworkErrorHint) {
                fragment.errorImage.setImageResource(R.mipmap.ic_error_no_net);
                fragment.errorText.setText("网络异常，请点击重试");
            } else {
                fragment.errorImage.setImageResource(R.mipmap.ic_error_no_content);
                fragment.errorText.setText("暂无内容");
            }
        }
    }

    public final void loadOrders(boolean reset) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onFailure(String message, int code) {
                ToastUtils.showToast(CodeOrderFragment.this.getContext(), message);
                // A failed later page is asked for again on the next load.
                if (!reset) {
                    pageIndex--;
                }
                // An empty list after a failure with code 0 or below shows the no-content text
                // rather than the retry text.
                updateErrorView(CodeOrderFragment.this, code > 0);
                CryptoUtil.finishRefresh(refreshLayout, false);
            }

            @Override
            public final void onSuccess(Object data) {
                BaseResponseBean dataBean = (BaseResponseBean) data;
                CodeOrderListBean orderList = (CodeOrderListBean) dataBean.getData();

                if (reset) {
                    // A reset drops earlier records, while an append adds the new page after them.
                    orderAdapter.setItems(orderList.getRecords());
                } else {
                    orderAdapter.addItems(orderList.getRecords());
                }
                updateErrorView(CodeOrderFragment.this, false);
                // This counts items in the adapter, not in the page. For example, if 20 are loaded
                // and a page of 7 arrives with a total of 27, the count of 27 meets the total and
                // load-more is marked done.
                boolean noMoreData = orderAdapter.getItemCount()
                        >= ((CodeOrderListBean) dataBean.getData()).getTotal().intValue();
                CryptoUtil.finishRefresh(refreshLayout, noMoreData);
            }
        };
        // Page size 10 is fixed here, and the callback is also handed to helper.addSubscription.
        helper.api.getLicenceOrderList(pageIndex, 10).compose(new SchedulerTransformer()).subscribe(callback);
        helper.addSubscription(callback);
    }
}
