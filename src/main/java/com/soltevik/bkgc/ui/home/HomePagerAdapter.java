/*
 * Serves HomeActivity's pager straight from its tabItems list, so the page count and order follow
 * that list, and each position always returns the fragment instance created for it in onCreate.
 */
package com.soltevik.bkgc.ui.home;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class HomePagerAdapter extends FragmentPagerAdapter {

    public final HomeActivity activity;

    public HomePagerAdapter(HomeActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.tabItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.tabItems.get(position).fragment;
    }

}
