/*
 * Shows one group's codes in a paged list. The group key comes from the fragment arguments, and
 * the first page is requested as soon as the view exists. Later refreshes and load-mores go
 * through LicencesRefreshListener, and results arrive in LicencesFeedsCallback. updateEmptyView
 * then uses the adapter's item count to decide whether the error layout covers the list and which
 * message it shows.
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

import action.PromotionCodeFragmentHolder;
import app.callback2.ClickHandler;
import app.promotion.LicencesFeedsCallback;
import app.promotion.LicencesRefreshListener;
import app.promotion.PromotionCodeAdapter;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LicencesFeedsFragment extends BaseFragment {

    public static final int START_INDEX = 0;

    /**
     * Page number sent with each list request; the first request uses 1.
     */
    public int page = 1;
    /**
     * Fallback group when no arguments are set; it matches the first tab's key.
     */
    public String group = "allDigitalHuman";

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_promotion_code;
    }

    public SmartRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public TextView errorText;
    public PromotionCodeAdapter adapter;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshlayout);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = view.findViewById(R.id.iv_error);
        errorText = view.findViewById(R.id.tv_error);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PromotionCodeAdapter();
        recyclerView.setAdapter(adapter);
        // 15dp is converted to pixels for the device density before the spacing decoration is
        // built.
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, StringUtils.dp2px(getContext(), 15f)));
        BaseBundle bundle = getArguments();
        // getArguments is null when the fragment is built without newInstance, which leaves the
        // default group.
        if (bundle != null) {
            this.group = bundle.getString("p_group", "allDigitalHuman");
        }
        // Uses the helper provided by BaseFragment. The first page is requested before the refresh
        // listener is attached, so the initial load needs no pull gesture.
        helper.listLicences(page, null, "used", group, new LicencesFeedsCallback(this, true));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new LicencesRefreshListener(this));
        adapter.itemClickListener = new PromotionCodeFragmentHolder(this, 5);
        // The error layout is also the tap target that its retry message refers to.
        errorLayout.setOnClickListener(new ClickHandler(this, 8));
    }

    /**
     * The fragment framework keeps arguments set here across recreation, unlike constructor
     * parameters.
     */
    public static LicencesFeedsFragment newInstance(String group) {
        LicencesFeedsFragment instance = new LicencesFeedsFragment();
        Bundle bundle = new Bundle();
        bundle.putString("p_group", group);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * With any item present the layout is hidden, whatever error says. With none, error true shows
     * the no-network image and retry text, and false shows the no-content pair.
     */
    public static void updateEmptyView(LicencesFeedsFragment licencesFeedsFragment, boolean error) {
        int itemCount = licencesFeedsFragment.adapter.getItemCount();
        if (itemCount != 0) {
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
