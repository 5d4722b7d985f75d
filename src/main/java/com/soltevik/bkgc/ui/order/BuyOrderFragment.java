/*
 * Shows a paged list of the user's orders, ten per page, with pull-to-refresh and automatic
 * load-more. onViewCreated only wires the views and listener, and no data is requested until
 * onFirstVisible calls loadOrders(true). Each loadOrders call sends the current pageIndex. On
 * success its callback replaces or appends the records and sets the end-of-data state; on failure
 * it toasts the message and rolls an append's page back. Every response ends with updateErrorView
 * showing or hiding the empty/error panel.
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
import app.order.ui.BuyOrderFragmentRefreshListener;
import app.order.ui.OrderStateAdapter;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.OrderListBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuyOrderFragment extends BaseFragment {
    public OrderStateAdapter orderAdapter;
    public SmartRefreshLayout refreshLayout;
    public View errorLayout;
    public ImageView errorImage;
    public TextView errorText;
    /**
     * This is the 1-based page number sent with each request. loadOrders never advances it, so
     * callers must move it before asking for the next page.
     */
    public int pageIndex = 1;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        errorLayout = view.findViewById(com.soltevik.bkgc.R.id.ll_error);
        errorText = view.findViewById(com.soltevik.bkgc.R.id.tv_error);
        errorImage = view.findViewById(com.soltevik.bkgc.R.id.iv_error);

        refreshLayout = view.findViewById(com.soltevik.bkgc.R.id.refreshlayout);
        orderAdapter = new OrderStateAdapter();

        RecyclerView recyclerView = view.findViewById(com.soltevik.bkgc.R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        int spacing = StringUtils.dp2px(getContext(), 15f);
        recyclerView.addItemDecoration(new SpacingItemDecoration(spacing, spacing));
        recyclerView.setAdapter(orderAdapter);

        refreshLayout.setEnableRefresh(true);
        // Reaching the list's end starts a load-more by itself, unlike the digital records grid.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new BuyOrderFragmentRefreshListener(this));
    }

    @Override
    public final void onFirstVisible() {
        loadOrders(true);
    }

    public static void updateErrorView(BuyOrderFragment fragment, boolean showNetworkErrorHint) {
        if (fragment.orderAdapter.getItemCount() != 0) {
            fragment.errorLayout.setVisibility(View.GONE);
        } else {
            fragment.errorLayout.setVisibility(View.VISIBLE);
            if (showNetworkErrorHint) {
                fragment.errorImage.setImageResource(com.soltevik.bkgc.R.mipmap.ic_error_no_net);
                fragment.errorText.setText("网络异常，请点击重试");
            } else {
                fragment.errorImage.setImageResource(com.soltevik.bkgc.R.mipmap.ic_error_no_content);
                fragment.errorText.setText("暂无内容");
            }
        }
    }

    public final void loadOrders(boolean reset) {
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onFailure(String message, int code) {
                ToastUtils.showToast(BuyOrderFragment.this.getContext(), message);
                // A failed later page is asked for again on the next load.
                if (!reset) {
                    pageIndex--;
                }
                // Positive codes show the no-network image and retry text, while a code of 0 or
                // below shows the empty-content message. Either way, the panel appears only if the
                // list is empty.
                updateErrorView(BuyOrderFragment.this, code > 0);
                // Failure passes false as the second argument, the slot that success fills with
                // noMoreData.
                CryptoUtil.finishRefresh(refreshLayout, false);
            }

            @Override
            public final void onSuccess(Object data) {
                BaseResponseBean dataBean = (BaseResponseBean) data;
                OrderListBean orderList = (OrderListBean) dataBean.getData();

                if (reset) {
                    orderAdapter.setItems(orderList.getRecords());
                } else {
                    orderAdapter.addItems(orderList.getRecords());
                }
                updateErrorView(BuyOrderFragment.this, false);
                // The total comes from the server. For example, with a total of 23, pages of 10
                // give counts of 10, 20 and 23; only the third reaches 23, so only then is
                // noMoreData true.
                boolean noMoreData = orderAdapter.getItemCount()
                        >= ((OrderListBean) dataBean.getData()).getTotal().intValue();
                CryptoUtil.finishRefresh(refreshLayout, noMoreData);
            }
        };
        helper.api.getOrderList(pageIndex, 10).compose(new SchedulerTransformer()).subscribe(callback);
        helper.addSubscription(callback);
    }
}
