/*
 * Pages over the channels list of a ChannelsFragment, reading the count and each page's fragment
 * from that list on every call. As with any FragmentPagerAdapter, changes to the list need
 * notifyDataSetChanged.
 */
package app.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.soltevik.bkgc.base.ChannelsFragment;

/**
 * 频道ViewPager的适配器
 */
public final class ChannelsPagerAdapter extends FragmentPagerAdapter {

    public final ChannelsFragment channelsFragment;

    public ChannelsPagerAdapter(ChannelsFragment channelsFragment, @NonNull FragmentManager fm) {
        super(fm);
        this.channelsFragment = channelsFragment;
    }

    @Override
    public final int getCount() {
        return channelsFragment.channels.size();
    }

    @NonNull
    @Override
    public final Fragment getItem(int position) {
        // Returns the fragment already stored in the list entry rather than creating a new one.
        return channelsFragment.channels.get(position).fragment;
    }
}
