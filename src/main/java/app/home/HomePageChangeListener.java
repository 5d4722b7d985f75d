/*
 * Mirrors ViewPager page changes onto the HomeActivity tab bar; only page selection is handled,
 * and the scroll callbacks do nothing.
 */
package app.home;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.soltevik.bkgc.ui.home.HomeActivity;

/**
 * Keeps the bottom tabs of HomeActivity in step when the page changes from code (events 6, 19).
 */
public final class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    public final HomeActivity activity;

    public HomePageChangeListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(position);
        // Skipping a tab that is already selected avoids firing HomeTabSelectedListener again,
        // which would set the same page once more after a tab tap.
        if (tab != null && !tab.isSelected()) {
            tab.select();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
