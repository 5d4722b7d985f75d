/*
 * Shows a paged list of credit history records in a pull-to-refresh list. onCreate builds the
 * list, loads the first page with refresh set to true and then hands refresh and load-more
 * gestures to PcpwDetailListener. Each loadPage call fetches the page named by the page field, ten
 * records at a time, and either replaces or appends the adapter's items before ending the refresh
 * layout's busy state.
 */
package com.soltevik.bkgc.ui.pcpwdetail;

import app.rx.SchedulerTransformer;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.entity.response.CreditDetailBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ui.BaseActivity;
import app.util.StringUtils;
import app.ui.credit.CreditDetailAdapter;
import app.ui.credit.PcpwDetailListener;
import app.api.ApiCallback;
import app.cache.CryptoUtil;
import app.ui.widget.SpacingItemDecoration;

public class PcpwDetailActivity extends BaseActivity {
    public static final int NO_FLAG = 0;
    public SmartRefreshLayout refreshLayout;
    public CreditDetailAdapter adapter;
    /**
     * Page number sent with each request. It starts at 1, and loadPage only reads it, so any
     * caller loading a later page must set it first.
     */
    public int page = 1;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pcpw_detail);
        refreshLayout = findViewById(R.id.refreshlayout);
        RecyclerView recycler = findViewById(R.id.recyclerview);
        recycler.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        adapter = new CreditDetailAdapter();
        recycler.setAdapter(adapter);
        // Both spacing values are 15 dp converted to pixels for this screen.
        recycler.addItemDecoration(new SpacingItemDecoration(StringUtils.dp2px(getSafeContext(), 15), StringUtils.dp2px(getSafeContext(), 15)));
        // The first load runs before the listener is attached and uses refresh=true, so the
        // adapter's items are replaced rather than appended.
        loadPage(true);
        refreshLayout.setOnRefreshLoadMoreListener(new PcpwDetailListener(this));
    }

    public final void loadPage(boolean refresh) {
        ApiCallback<BaseResponseBean<CreditDetailBean>> callback = new ApiCallback<BaseResponseBean<CreditDetailBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<CreditDetailBean> response) {
                // A missing body or data ends the refresh with false and leaves the list as it is.
                if (response == null || response.getData() == null) {
                    CryptoUtil.finishRefresh(refreshLayout, false);
                    return;
                }
                CreditDetailBean.PageDataBean page_data = response.getData().getPageData();
                if (refresh) {
                    adapter.setItems(page_data.getRecords());
                } else {
                    adapter.addItems(page_data.getRecords());
                }
                // The flag is true only when the adapter now holds exactly the total the server
                // reports. For example, 10 items of a total of 25 gives false, while 25 of 25
                // after the third page gives true.
                CryptoUtil.finishRefresh(refreshLayout, adapter.getItemCount() == page_data.getTotal());
            }

            @Override
            public void onError(String error_msg, int code) {
                ToastUtils.showToast(getSafeContext(), error_msg);
                CryptoUtil.finishRefresh(refreshLayout, false);
            }
        };
        // Asks for ten records of the current page, then hands the callback to
        // helper.addSubscription.
        helper.api.getCreditHistoryPage(page, 10).compose(new SchedulerTransformer()).subscribe(callback);
        helper.addSubscription(callback);
    }

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_credit_detail);
    }
}
