/*
 * Forwards TabLayout selection changes to the owning ChannelsFragment. It calls the fragment's
 * matching tab handler first, then setTabBold with true on select and false on unselect.
 * Reselecting a tab does nothing.
 */
package app.ui;

import com.soltevik.bkgc.base.ChannelsFragment;
import com.google.android.material.tabs.TabLayout;

/**
 * 频道Tab监听器
 */
public final class ChannelTabListener implements TabLayout.OnTabSelectedListener {
    public final ChannelsFragment fragment;

    public ChannelTabListener(ChannelsFragment channelsFragment) {
        this.fragment = channelsFragment;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        fragment.onTabSelected(tab);
        fragment.setTabBold(tab, true);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        fragment.onTabUnselected(tab);
        fragment.setTabBold(tab, false);
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }
}
