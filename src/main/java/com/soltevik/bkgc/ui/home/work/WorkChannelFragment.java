/*
 * Top-level works screen with two tabs, my works and drafts, each one a WorkSubChannelFragment
 * told its role through the p_state argument. It adds a spacer the height of the status bar, makes
 * the tabs scrollable, and styles the tab text: bottom-aligned with 20 dp side margins, 20 sp when
 * selected and 18 sp when not. Hidden-state and user-visible-hint changes are passed on to every
 * tab fragment so the nested pages follow this screen's visibility.
 */
package com.soltevik.bkgc.ui.home.work;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.TabInfo;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.ChannelsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.Arrays;
import java.util.List;

import app.util.StringUtils;

public class WorkChannelFragment extends ChannelsFragment {
    @Override
    public final List<TabInfo> getChannels() {
        // Tab 0 is the works list (p_state false) and tab 1 is the drafts (p_state true).
        TabInfo item = new TabInfo("我的作品", createSubChannelListFragment(false));
        TabInfo item_2 = new TabInfo("草稿箱", createSubChannelListFragment(true));
        return Arrays.asList(new TabInfo[]{item, item_2});
    }

    private WorkSubChannelFragment createSubChannelListFragment(boolean state) {
        WorkSubChannelFragment fragment = new WorkSubChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("p_state", state);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View rootView = view.findViewById(R.id.tv_bar);
        rootView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // Its height matches the status bar so the tabs sit below it.
        layoutParams.height = StringUtils.getStatusBarHeight(getContext());
        rootView.setLayoutParams(layoutParams);
        setScrollableTabMode();
    }

    /**
     * Left empty; tab appearance here changes only through text size.
     */
    @Override
    public final void onPrepareSelectedColor() {

    }

    @Override
    public final void onPrepareUnselectedColor() {

    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int position) {
        super.configureTab(tab, position);
        View rootView = tab.getCustomView();
        if (rootView == null) {
            return;
        }
        TextView textView = rootView.findViewById(R.id.tv_tab);
        textView.setGravity(Gravity.BOTTOM);
        // Margin and padding are converted from dp for the current screen density.
        int margin = StringUtils.dp2px(getContext(), 20.0F);
        textView.setPadding(0, 0, 0, StringUtils.dp2px(getContext(), 2.0F));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        textView.setLayoutParams(params);

        // Tabs other than the first start at the unselected 18 sp; the first keeps the size the
        // base class gave it.
        if (position != 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_work_channel;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View rootView = tab.getCustomView();
        if (rootView == null) {
            return;
        }
        TextView textView = rootView.findViewById(R.id.tv_tab);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View rootView = tab.getCustomView();
        if (rootView == null) {
            return;
        }
        TextView textView = rootView.findViewById(R.id.tv_tab);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        // Nothing is passed on before channels exist or while the list is empty.
        if (channels == null || channels.size() <= 0) {
            return;
        }
        for (TabInfo info : channels) {
            info.fragment.onHiddenChanged(hidden);
        }
    }

    /**
     * Passed on after the base call, so each tab fragment gets the same visibility hint as this
     * screen.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (channels == null || channels.size() <= 0) {
            return;
        }
        for (TabInfo info : channels) {
            info.fragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
