/*
 * Top level of the code pages, with two tabs: the inactive-code page and the activated-code page,
 * each holding its own four group tabs. The base class's indicator is hidden, and the back and
 * info icons dispatch codes 11 and 7. Labels are 18sp when selected and 17sp when unselected, one
 * step above the nested tabs.
 */
package com.soltevik.bkgc.ui.licences;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.DispatchingClickListener;
import app.ui.TabInfo;
import app.ui.ViewClickListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.ChannelsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换码;
 */
public class PromotionChannelsFragment extends ChannelsFragment {

    public static final int START_INDEX = 0;

    public ImageView backButton;
    public ImageView infoButton;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_promotion_channel;
    }

    @Override
    public final List<TabInfo> getChannels() {
        // Index 0 is the inactive page and index 1 the activated page; the nested fragments are
        // created fresh on each call.
        List<TabInfo> tabInfos = new ArrayList<>();
        tabInfos.add(new TabInfo("未激活", new LicencesChannelsFragment()));
        tabInfos.add(new TabInfo("已激活", new UsedCodeChannelsFragment()));
        return tabInfos;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(R.id.iv_back);
        infoButton = view.findViewById(R.id.iv_info);
        // indicatorView is inherited from ChannelsFragment and is hidden on this page.
        indicatorView.setVisibility(View.GONE);
        backButton.setOnClickListener(new DispatchingClickListener(this, 11));
        infoButton.setOnClickListener(new ViewClickListener(this, 7));
    }

    /**
     * Left empty, so these hooks apply no colour change on selection here.
     */
    @Override
    public final void onPrepareSelectedColor() {

    }

    @Override
    public final void onPrepareUnselectedColor() {

    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int index) {
        super.configureTab(tab, index);
        // The first tab keeps super's size; the others start at the unselected 17sp.
        if (index == 0) return;
        View tabRoot = tab.getCustomView();
        if (tabRoot == null) return;
        TextView tv_tab = tabRoot.findViewById(R.id.tv_tab);
        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View tabRoot = tab.getCustomView();
        if (tabRoot == null) return;
        TextView tv_tab = tabRoot.findViewById(R.id.tv_tab);
        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View tabRoot = tab.getCustomView();
        if (tabRoot == null) return;
        TextView tv_tab = tabRoot.findViewById(R.id.tv_tab);
        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
    }
}
