/*
 * Hosts the two order lists as tabs under a back button, giving ChannelsFragment the tab list and
 * adjusting tab text size. Tabs past the first start at 17 sp. On selection a tab's text rises to
 * 18 sp, and on unselection it drops back to 17 sp. The selection indicator is hidden and both
 * colour hooks are empty, so text size is the only selection cue set here.
 */
package com.soltevik.bkgc.ui.order;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.callbacks.OnClickRouter;
import app.ui.TabInfo;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.ChannelsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderChannelsFragment extends ChannelsFragment {
    public ImageView backButton;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_order_channel;
    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int position) {
        super.configureTab(tab, position);
        // The first tab keeps the size the base class gives it; only later tabs are set to 17 sp
        // here.
        if(position == 0) return;
        View customView = tab.getCustomView();
        // Tabs without a custom view are left unchanged.
        if (customView == null) {
            return;
        }

        TextView tvtab = customView.findViewById(R.id.tv_tab);

        tvtab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 17);
    }

    @Override
    public final void onPrepareSelectedColor() {
    }

    @Override
    public final void onPrepareUnselectedColor() {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }

        TextView tvtab = customView.findViewById(R.id.tv_tab);

        tvtab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 18);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }

        TextView tvtab = customView.findViewById(R.id.tv_tab);

        tvtab.setTextSize(android.util.TypedValue.COMPLEX_UNIT_SP, 17);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backButton = view.findViewById(com.soltevik.bkgc.R.id.iv_back);
        indicatorView.setVisibility(View.GONE);
        backButton.setOnClickListener(new OnClickRouter(this, 8));
    }

    @Override
    public final List<TabInfo> getChannels() {
        // List order sets tab order: index 0 is the purchase orders list and index 1 is the
        // activation-code orders list. Each call builds new fragments.
        List<TabInfo> list = new ArrayList<>();
        list.add(new TabInfo("我的订单", new BuyOrderFragment()));
        list.add(new TabInfo("激活码订单", new CodeOrderFragment()));
        return list;
    }

    public static final int DEFAULT_VALUE = 0;
}
