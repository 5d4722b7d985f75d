/*
 * Builds the four group tabs of the inactive-code page, each a LicencesFeedsFragment created for
 * one group key. Custom tab labels are 17sp when selected and 16sp otherwise.
 */
package com.soltevik.bkgc.ui.licences;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.ui.TabInfo;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.ChannelsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

/**
 * 未激活兑换码;
 */
public class LicencesChannelsFragment extends ChannelsFragment {

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_channel_licences;
    }

    @Override
    public final List<TabInfo> getChannels() {
        // List order sets the tab indexes; each feed reads its group key from the arguments that
        // newInstance stores.
        return Arrays.asList(
                new TabInfo("全平台主题", LicencesFeedsFragment.newInstance("allDigitalHuman")),
                new TabInfo("单个主题", LicencesFeedsFragment.newInstance("commonDigitalHuman")),
                new TabInfo("单个数字人", LicencesFeedsFragment.newInstance("singleVideoHuman")),
                new TabInfo("多个数字人", LicencesFeedsFragment.newInstance("multipleVideoHuman"))
        );
    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int index) {
        super.configureTab(tab, index);
        // The first tab keeps the size that super.configureTab gave it; the others start at the
        // unselected 16sp.
        if (index == 0) return;
        View tabRoot = tab.getCustomView();
        // Tabs without a custom view are left unchanged; the same guard appears in both selection
        // callbacks.
        if (tabRoot == null) return;
        TextView tv_tab = tabRoot.findViewById(R.id.tv_tab);
        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View tabRoot = tab.getCustomView();
        if (tabRoot == null) return;
        TextView tv_tab = tabRoot.findViewById(R.id.tv_tab);
        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View tabRoot = tab.getCustomView();
        if (tabRoot == null) return;
        TextView tv_tab = tabRoot.findViewById(R.id.tv_tab);
        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
    }
}
