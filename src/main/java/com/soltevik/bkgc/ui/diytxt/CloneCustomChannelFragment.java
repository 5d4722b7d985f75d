/*
 * Builds the tabs of a channel pager from the last stored CLONE_CUS_TXT config, one tab per list
 * entry, each holding a new CloneCustomFeedsFragment. Each entry's text category ID and digital ID
 * are passed as arguments under "p_txt_cid" and "p_digital_id", the keys CloneCustomFeedsFragment
 * reads back. The other overrides style the tab labels: fixed horizontal padding, and a text size
 * that grows to 16 sp when a tab is selected and drops back to 15 sp when it is not.
 */
package com.soltevik.bkgc.ui.diytxt;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.ChannelsFragment;
import com.soltevik.bkgc.entity.config.CloneZenviRenConfigBean;
import com.google.android.material.tabs.TabLayout;

import app.util.StringUtils;

import app.config.ConfigManager;
import app.config.ConfigType;

import java.util.ArrayList;
import java.util.List;

import app.ui.TabInfo;

public class CloneCustomChannelFragment extends ChannelsFragment {

    @Override
    public final List<TabInfo> getChannels() {
        CloneZenviRenConfigBean zenviRenConfigBean = (CloneZenviRenConfigBean) new ConfigManager().getLastConfig(ConfigType.CLONE_CUS_TXT);
        // A missing config, a missing list or an empty list yields null rather than an empty list.
        if (zenviRenConfigBean == null || zenviRenConfigBean.getList() == null || zenviRenConfigBean.getList().isEmpty())
            return null;

        List<TabInfo> channels = new ArrayList<>();
        for (CloneZenviRenConfigBean.ListBean info : zenviRenConfigBean.getList()) {
            String name = info.getName();
            String txtCid = info.getTxt_cate_id();
            int digitalId = info.getDigital_id();

            CloneCustomFeedsFragment fragment = new CloneCustomFeedsFragment();
            Bundle args = new Bundle();
            /*
             TXT 类型的分类ID
             */
            args.putString("p_txt_cid", txtCid);
            /*
              指定数字人的ID
             */
            args.putInt("p_digital_id", digitalId);
            fragment.setArguments(args);

            // Tabs keep the list's order, and each entry's name becomes its tab title.
            channels.add(new TabInfo(name, fragment));
        }

        return channels;
    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int index) {
        super.configureTab(tab, index);
        View customView = tab.getCustomView();
        // Runs after super.configureTab; a tab with no custom view gets no padding.
        if (customView == null) return;
        TextView textView = customView.findViewById(R.id.tv_tab);
        int padding = StringUtils.dp2px(getContext(), 13f);
        textView.setPadding(padding, 0, padding, 0);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) return;
        TextView textView = customView.findViewById(R.id.tv_tab);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) return;
        TextView textView = customView.findViewById(R.id.tv_tab);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Scrollable mode lets many channels sit in one row wider than the screen.
        setScrollableTabMode();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_channel_clone_custom;
    }
}
