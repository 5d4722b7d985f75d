/*
 * Shows one group's activated codes in a paged list and, unlike the inactive feed, does its own
 * loading in loadData with an inline callback. Pull and load-more gestures go to
 * UsedCodeRefreshListener, and taps on the error layout go to OnClickRouter with code 5. loadData
 * replaces the list on refresh and appends on load-more. Both success and failure end in
 * updateEmptyView, which shows the error layout only when the adapter is empty.
 */
package com.soltevik.bkgc.ui.licences;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.DigitalHumanRepository;
import app.ui.callbacks.OnClickRouter;
import app.promotion.UsedCodeAdapter;
import app.promotion.UsedCodeRefreshListener;
import app.cache.CryptoUtil;

import app.api.ApiCallback;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UsedCodeFeedsFragment extends BaseFragment {

    /**
     * Page number passed to every listLicences call; starts at 1.
     */
    public int page = 1;
    public String group = "allDigitalHuman";

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_used_code;
    }

    public SmartRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public TextView errorText;
    public UsedCodeAdapter adapter;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshlayout);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = view.findViewById(R.id.iv_error);
        errorText = view.findViewById(R.id.tv_error);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new UsedCodeAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, StringUtils.dp2px(getContext(), 15f)));
        // Without arguments the group stays allDigitalHuman.
        BaseBundle bundle = getArguments();
        if (bundle != null) {
            this.group = bundle.getString("p_group", "allDigitalHuman");
        }
        refreshLayout.setOnRefreshLoadMoreListener(new UsedCodeRefreshListener(this));
        errorLayout.setOnClickListener(new OnClickRouter(this, 5));
        // The initial load replaces the list, since isRefresh is true.
        loadData(true);
    }

    /**
     * isRefresh chooses between replacing the adapter's items and appending to them; page is sent
     * as it stands.
     */
    public final void loadData(boolean isRefresh) {
        // Creates a repository when BaseFragment has not supplied one, so loadData works without a
        // helper set up beforehand.
        if (this.helper == null) {
            this.helper = new DigitalHumanRepository();
        }
        // The argument order differs from LicencesFeedsFragment: here "used" is the second
        // argument and null the third.
        this.helper.listLicences(page, "used", null, group, new ApiCallback() {
            @Override
            public void onError(String message, int code) {
                // A toast appears only for a failed pull-to-refresh. A failed load-more just
                // closes the footer, and a failure outside either gesture only updates the empty
                // view.
                if (refreshLayout.isRefreshing()) {
                    ToastUtils.showToast(UsedCodeFeedsFragment.this.getContext(), message);
                    CryptoUtil.finishRefresh(refreshLayout, false);
                } else if (refreshLayout.isLoading()) {
                    refreshLayout.finishLoadMore(false);
                }
                // Negative codes count as network errors. With an empty list, code -1 shows the
                // retry view, while code 500 shows the no-content view.
                updateEmptyView(UsedCodeFeedsFragment.this, code < 0);
            }

            @Override
            public void onSuccess(Object data) {
                // data must be a BaseResponseBean holding a LicencesListBean, or these casts throw
                // ClassCastException.
                LicencesListBean listBean = (LicencesListBean) ((BaseResponseBean) data).getData();
                // isRefresh is captured from the enclosing loadData call, so each response is
                // applied the way its own request was made.
                if (isRefresh) {
                    adapter.setItems(listBean.getRecords());
                } else {
                    adapter.addItems(listBean.getRecords());
                }
                // Runs after both refresh and load-more. The flag is true once the adapter holds
                // every record, for example 20 items against a total of 20, and false at 10 of 20.
                CryptoUtil.finishRefresh(refreshLayout, adapter.getItemCount() == listBean.getTotal());
                // Passes error as false, so an empty successful result shows the no-content view.
                UsedCodeFeedsFragment.updateEmptyView(UsedCodeFeedsFragment.this, false);
            }
        });
    }

    /**
     * The group travels in the arguments under p_group, the key that onViewCreated reads.
     */
    public static UsedCodeFeedsFragment newInstance(String group) {
        UsedCodeFeedsFragment instance = new UsedCodeFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("p_group", group);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Any item hides the layout. With none, error true shows the no-network image and retry text,
     * and false shows the no-content pair.
     */
    public static void updateEmptyView(UsedCodeFeedsFragment licencesFeedsFragment, boolean error) {
        int itemCount = licencesFeedsFragment.adapter.getItemCount();
        if (itemCount > 0) {
            licencesFeedsFragment.errorLayout.setVisibility(View.GONE);
        } else {
            licencesFeedsFragment.errorLayout.setVisibility(View.VISIBLE);
            if (error) {
                licencesFeedsFragment.errorImage.setImageResource(R.mipmap.ic_error_no_net);
                licencesFeedsFragment.errorText.setText("网络异常，请点击重试");
            } else {
                licencesFeedsFragment.errorImage.setImageResource(R.mipmap.ic_error_no_content);
                licencesFeedsFragment.errorText.setText("暂无内容");
            }
        }
    }
}
