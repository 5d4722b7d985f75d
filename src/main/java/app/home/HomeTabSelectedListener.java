/*
 * Mirrors tab selection onto the HomeActivity ViewPager and switches each CustomTabView between
 * its selected and unselected look; together with HomePageChangeListener it keeps tabs and pages
 * in step.
 */
package app.home;

import com.google.android.material.tabs.TabLayout;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.widget.CustomTabView;

/**
 * Bottom tabs of HomeActivity: a selected tab shows its page and its selected icon and colour.
 */
public final class HomeTabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final HomeActivity activity;

    public HomeTabSelectedListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Tabs without a CustomTabView skip the styling but still switch the page below.
        if (tab.getCustomView() instanceof CustomTabView) {
            ((CustomTabView) tab.getCustomView()).updateSelectedState(true);
        }
        // Passing false jumps straight to the page, so tapping a distant tab does not scroll
        // through the pages in between; tab positions must match page indexes.
        activity.viewPager.setCurrentItem(tab.getPosition(), false);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        if (tab.getCustomView() instanceof CustomTabView) {
            ((CustomTabView) tab.getCustomView()).updateSelectedState(false);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
