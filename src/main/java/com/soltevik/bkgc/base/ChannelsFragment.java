/*
 * Tabbed fragment that builds a TabLayout and ViewPager from the list returned by getChannels. It
 * gives each tab a custom view whose text color follows the selected state, and links an indicator
 * view to both the tabs and the pager. Selection starts at selectedIndex when that is a valid
 * index above zero; otherwise it starts at the first tab, which gets onTabSelected and bold text
 * during setup. Subclasses provide the channels and may override the selection and color hooks.
 */
package com.soltevik.bkgc.base;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.ui.ChannelTabListener;
import app.ui.ChannelsPagerAdapter;
import app.ui.TabInfo;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.widget.CxIndicatorView;
import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Objects;

import androidx.core.content.ContextCompat;

/**
 * 带有分页/频道的 Fragment
 */

public abstract class ChannelsFragment extends BaseFragment {
    public TabLayout        tabLayout;
    public ViewPager        viewPager;
    public CxIndicatorView indicatorView;
    public List<TabInfo>    channels;
    /**
     * Set this before the view is created to open on that tab. A value of -1, 0 or one out of
     * range keeps the first tab selected.
     */
    public int              selectedIndex = -1;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        indicatorView = view.findViewById(R.id.indicator);
        channels = getChannels();
        // With no channels the method stops here, leaving the pager without an adapter and the tab
        // bar empty.
        if (channels == null || channels.isEmpty()) return;
        if (!TextUtils.isEmpty(null) && channels.size() > 0) {
            Objects.requireNonNull(channels.get(0));
            throw null;
        }
        // The adapter must be set before setupWithViewPager, which creates the tabs from it. The
        // loop below then decorates the tabs that now exist.
        ChannelsPagerAdapter adapter = new ChannelsPagerAdapter(this, getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(channels.size()); // List<>.size() means to preload all tabs
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new ChannelTabListener(this));
        int tabCount = tabLayout.getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) configureTab(tab, i);
        }
        indicatorView.setupWithTabLayout(tabLayout);
        indicatorView.setupWithViewPager(viewPager);
        // 默认选中的Tab
        boolean showSelect = selectedIndex > 0 && selectedIndex < channels.size();
        if (showSelect) {// 选中
            viewPager.setCurrentItem(selectedIndex, false);
            indicatorView.setCurrentItem(selectedIndex);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel;
    }

    public abstract List<TabInfo> getChannels();

    public void onTabSelected(TabLayout.Tab tab) {
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }

    public void onPrepareSelectedColor() {
    }

    public void onPrepareUnselectedColor() {
    }

    public void configureTab(TabLayout.Tab tab, int position) {
        TabInfo channel = channels.get(position);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, (ViewGroup) getView(), false);
        TextView tabText = view.findViewById(R.id.tv_tab);
        tabText.setText(channel.title);
        onPrepareSelectedColor();
        int selectedColor = ContextCompat.getColor(getContext(), R.color.cx_ff);
        onPrepareUnselectedColor();
        int unselectedColor = ContextCompat.getColor(getContext(), R.color.cx_50_ff);
        // A state list matches in order and the empty state set matches anything, so the selected
        // entry must come first or it would never apply.
        tabText.setTextColor(new ColorStateList(
                // [[selected], [normal]]
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}}, new int[]{selectedColor, unselectedColor}));
        tab.setCustomView(view);
        // When a valid selectedIndex was given, this method neither bolds nor selects any tab.
        // Otherwise tab 0 is bolded and reported through onTabSelected, and every other tab is set
        // to regular weight.
        boolean showSelect = selectedIndex > 0 && selectedIndex < channels.size();
        if (!showSelect) {// 没有指定选中Item，则选中索引0
            if (position == 0) onTabSelected(tab);
            setTabBold(tab, position == 0);
        }
    }

    /**
     * Applies fake bold to the text paint instead of changing the typeface; a tab without a custom
     * view is left as it is.
     */
    public final void setTabBold(TabLayout.Tab tab, boolean bold) {
        View view = tab.getCustomView();
        if (view == null) return;
        TextView tabText = view.findViewById(R.id.tv_tab);
        Paint paint = tabText.getPaint();
        paint.setFakeBoldText(bold);
    }

    public final void setScrollableTabMode() {
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }
}
