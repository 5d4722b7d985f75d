/*
 * Shows a paged list of licence records with pull-to-refresh, load-more, two tabs and an
 * empty/error panel. onViewCreated binds the views, builds the RecyclerView and its adapter,
 * starts the first load and attaches refresh and click listeners that are given this fragment.
 * loadData asks getMyLicences for ten records of the current page and category on the io scheduler
 * and handles the reply on the main thread, replacing or appending adapter data and telling the
 * refresh layout whether everything is loaded. After every success or failure, updateEmptyState
 * chooses between showing the list and showing the panel.
 */
package com.soltevik.bkgc.ui.licences;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;


import action.AllTabClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import click.OptionClickListener;

import codelist.LicencesAdapter;
import codelist.LicencesRefreshListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.widget.SpacingItemDecoration;

import app.util.StringUtils;

import java.util.List;

import listener.ClickListener;
import listener.ItemClickListener;

import app.api.ApiCallback;

import app.cache.CryptoUtil;

import api.DigitalHumanRepository;



public class LicencesFragment extends BaseFragment {

    /**
     * Replaced on refresh and appended to on load-more; its item count drives both the all-loaded
     * check and the empty panel.
     */
    public LicencesAdapter adapter;
    //当前页码
    public int page = 1;

    /**
     * Sent as the fourth argument of getMyLicences; loadData reads it at the start of each load,
     * so a change applies to the next request.
     */
    public String category = "allDigitalHuman";
    /**
     * First argument of the SpacingItemDecoration built in onViewCreated.
     */
    public static final int ZERO_FLAG = 0;

    public SmartRefreshLayout refreshLayout;
    public TextView allTab;
    public TextView signalTab;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public TextView errorText;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_promotion_code;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are bound before loadData runs, because its callbacks and updateEmptyState use
        // refreshLayout and the error views.
        refreshLayout = view.findViewById(R.id.refreshlayout);
        allTab = view.findViewById(R.id.tv_all);
        signalTab = view.findViewById(R.id.tv_signal);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = view.findViewById(R.id.iv_error);
        errorText = view.findViewById(R.id.tv_error);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new LicencesAdapter();
        recyclerView.setAdapter(adapter);
        // The second argument is 15dp converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(ZERO_FLAG,StringUtils.dp2px(getContext(), 15)));

        // The first load replaces adapter data; its result is posted to the main thread, so it
        // arrives after the listeners below are attached.
        loadData(true);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new LicencesRefreshListener(this));

        adapter.onItemClickListener = new ItemClickListener(3,this);

        errorLayout.setOnClickListener(new OptionClickListener(this,4));

        allTab.setOnClickListener(new AllTabClickListener(5,this));

        signalTab.setOnClickListener(new ClickListener(4,this));
    }

    /**
     * isRefresh is captured by the callback, so each reply is applied the way its request asked:
     * true replaces the adapter contents, false appends.
     */
    public final void loadData(boolean isRefresh) {
        DigitalHumanRepository apiService = this.helper;
        // Page and category are copied here, so the request uses their values at call time.
        int page = this.page;
        String category = this.category;
        ApiCallback<BaseResponseBean<LicencesListBean>> callback = new ApiCallback<BaseResponseBean<LicencesListBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<LicencesListBean> response) {
                //更新 UI 和分页操作
                LicencesListBean listBean = response.getData();

                // The records are then set or appended, and finishRefresh receives whether the
                // adapter count now equals the server total: 20 shown of 20 gives true, 10 shown
                // of 25 gives false.
                List<LicencesListBean.RecordsBean> records = listBean.getRecords();
                if (isRefresh) {
                    //下拉刷新，加载新数据
                    adapter.setData(records);
                } else {
                    //上拉加载，则在尾部追加新数据
                    adapter.addData(records);
                }

                //停止上拉加载更多
                CryptoUtil.finishRefresh(refreshLayout, adapter.getItemCount() == listBean.getTotal());

                // On success the panel can only be the no-content one, shown when the list is
                // still empty.
                updateEmptyState(LicencesFragment.this, false);
            }

            @Override
            public void onFailure(String name, int code) {

                // A negative code selects the network-error image and text; e.g. -1 gives true,
                // while 404 gives false and shows the no-content panel if the list is empty.
                boolean error = code < 0;
                SmartRefreshLayout layout = refreshLayout;
                // The toast and finishRefresh(false) only run while the layout is in its
                // refreshing or loading state, so a failed load the layout is not animating shows
                // no toast.
                if (layout != null && (layout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing || layout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Loading)) {
                    ToastUtils.showToast(LicencesFragment.this.getContext(), name);
                    CryptoUtil.finishRefresh(refreshLayout, false);
                }

                updateEmptyState(LicencesFragment.this, error);
            }
        };

        // request on the io scheduler, deliver the result on the main thread
        apiService.api.getMyLicences( page,null,"used",category,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

        apiService.addSubscription(callback);
    }

    /**
     * When the adapter is empty, the panel shows the network-error image and text if error is true
     * and the no-content ones otherwise. With any items it is hidden, so a failed load-more over a
     * non-empty list keeps the list visible.
     */
    public static void updateEmptyState(LicencesFragment fragment, boolean error) {
        if (fragment.adapter.getItemCount() == 0) {
            fragment.errorLayout.setVisibility(View.VISIBLE);

            if (error) {
                fragment.errorImage.setImageResource(R.mipmap.ic_error_no_net);
                fragment.errorText.setText("网络异常，请点击重试");
            } else {
                fragment.errorImage.setImageResource(R.mipmap.ic_error_no_content);
                fragment.errorText.setText("暂无内容");
            }
        } else {
            fragment.errorLayout.setVisibility(View.GONE);
        }
    }

}
