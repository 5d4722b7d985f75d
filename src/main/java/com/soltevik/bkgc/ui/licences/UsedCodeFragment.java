/*
 * Shows a paged list of licence records with pull-to-refresh, load-more, two tabs and an
 * empty/error panel. onViewCreated binds the views, sets up the RecyclerView with its adapter,
 * attaches listeners that are given this fragment, and starts the first load last. loadData
 * requests ten records of the current page and category from getMyLicences on the io scheduler. It
 * handles the reply on the main thread by replacing or appending adapter data, and
 * updateEmptyState then decides whether the list or the panel is shown.
 */
package com.soltevik.bkgc.ui.licences;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import click.OptionClickListener;
import click.TabClickListener;

import codelist.UsedCodeAdapter;
import codelist.UsedCodeRefreshListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.widget.SpacingItemDecoration;

import app.util.StringUtils;

import listener.ClickListener;

import app.api.ApiCallback;

import app.cache.CryptoUtil;

import api.DigitalHumanRepository;



/**
 * 已使用授权码
 */
public class UsedCodeFragment extends BaseFragment {

    /**
     * Replaced on refresh and appended to on load-more; its item count decides the all-loaded flag
     * and whether the error panel shows.
     */
    public UsedCodeAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    //当前页码
    public int page = 1;

    /**
     * Fourth argument of getMyLicences, read at the start of each load.
     */
    public String category = "allDigitalHuman";
    //全部
    public TextView allTab;
    public TextView signalTab;

    public LinearLayout errorLayout;
    public ImageView errorImage;
    public TextView errorText;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_used_code;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These must be bound before loadData, whose callbacks and updateEmptyState use them.
        refreshLayout = view.findViewById(R.id.refreshlayout);
        allTab = view.findViewById(R.id.tv_all);
        signalTab = view.findViewById(R.id.tv_signal);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = view.findViewById(R.id.iv_error);
        errorText = view.findViewById(R.id.tv_error);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UsedCodeAdapter();
        recyclerView.setAdapter(adapter);

        // The second argument is 15dp converted to pixels for the current density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(0,StringUtils.dp2px(getContext(), 15)));

        // Refresh and load-more are not enabled here, so the layout's own settings apply.
        refreshLayout.setOnRefreshLoadMoreListener(new UsedCodeRefreshListener(this));

        errorLayout.setOnClickListener(new ClickListener(5,this));

        allTab.setOnClickListener(new TabClickListener(6,this));
        signalTab.setOnClickListener(new OptionClickListener(this,6));

        // Runs after every listener is attached; the first load replaces the adapter data.
        loadData(true);
    }

    public final void loadData(boolean isRefresh) {
        // The repository is created on demand when helper is null, and later loads reuse that
        // instance.
        if (this.helper == null) {
            this.helper = new DigitalHumanRepository();
        }
        DigitalHumanRepository apiService = this.helper;
        // Copied now, so the request uses the page and category current at call time.
        int page = this.page;
        String category = this.category;

        ApiCallback<BaseResponseBean<LicencesListBean>> callback = new ApiCallback<BaseResponseBean<LicencesListBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<LicencesListBean> response) {
                //更新 UI 和分页操作
                LicencesListBean listBean = response.getData();

                // isRefresh comes from the call that made this request. Afterwards, finishRefresh
                // receives whether the adapter count equals the server total: 30 shown of 30 gives
                // true, 10 of 30 gives false.
                if (isRefresh) {
                    //下拉刷新，加载新数据
                    adapter.setData(listBean.getRecords());
                } else {
                    //上拉加载，则在尾部追加新数据
                    adapter.addData(listBean.getRecords());
                }

                //停止上拉加载更多
                CryptoUtil.finishRefresh(refreshLayout, adapter.getItemCount() == listBean.getTotal());

                // A success never selects the network-error panel; the no-content panel appears
                // only if the list is empty.
                updateEmptyState(UsedCodeFragment.this, false);
            }

            @Override
            public void onFailure(String name, int code) {

                // A negative code, e.g. -1, picks the network-error panel; any other code, e.g.
                // 500, picks the no-content one.
                boolean error = code < 0;
                SmartRefreshLayout layout = refreshLayout;
                // Only a load the layout is showing as refreshing or loading gets the toast and
                // finishRefresh(false); otherwise only the panel updates.
                if (layout != null && (layout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Refreshing || layout.getState() == com.scwang.smartrefresh.layout.constant.RefreshState.Loading)) {
                    ToastUtils.showToast(UsedCodeFragment.this.getContext(), name);
                    CryptoUtil.finishRefresh(refreshLayout, false);
                }

                updateEmptyState(UsedCodeFragment.this, error);
            }
        };

        // request on the io scheduler, deliver the result on the main thread
        apiService.api.getMyLicences( page,"used",null,category,10)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

        apiService.addSubscription(callback);

    }

    /**
     * Any items hide the panel, so a failed load-more keeps the current list. An empty adapter
     * shows the network-error image and text when error is true and the no-content ones otherwise.
     */
    public static void updateEmptyState(UsedCodeFragment fragment, boolean error) {
        if (fragment.adapter.getItemCount() > 0) {
            fragment.errorLayout.setVisibility(View.GONE);
        } else {
            fragment.errorLayout.setVisibility(View.VISIBLE);

            if (error) {
                fragment.errorImage.setImageResource(R.mipmap.ic_error_no_net);
                fragment.errorText.setText("网络异常，请点击重试");
            } else {
                fragment.errorImage.setImageResource(R.mipmap.ic_error_no_content);
                fragment.errorText.setText("暂无内容");
            }
        }
    }

}
