/*
 * Draws a drawable-based indicator under a TabLayout, centered on a tab and sliding between tabs
 * while a linked ViewPager scrolls. setupWithTabLayout hides the TabLayout's own indicator and
 * copies its horizontal scroll onto this view. setupWithViewPager routes page-scroll callbacks
 * into updateIndicatorPosition, which computes indicatorCenterX from the tab views' bounds, and
 * onDraw paints at that center. Tab and page selection callbacks forward to each other so both
 * stay on the same index. A tab layout must be set before any position update, because tab bounds
 * come only from it.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.viewpager.widget.ViewPager;

import com.soltevik.bkgc.R;
import com.google.android.material.tabs.TabLayout;

import androidx.core.view.ViewCompat;

import androidx.core.content.ContextCompat;

import app.bitmap.IndicatorStyleable;

/**
 * Default indicator view of {@link androidx.viewpager.widget.ViewPager},will automatically
 * follow the indicator position of the target pager using
 * {@link #setupWithViewPager(ViewPager)}.
 * <p>
 * Indicator can be {@link #setCurrentItem(int)} manually independent from the target pager item.
 * <p>
 * So you can give it a separate {@link TabLayout} via {@link #setupWithTabLayout(TabLayout)}
 * to share the title bar operation logic with the pager.
 * <p>
 * But it's your responsibility to control them conflict
 */
public class CxIndicatorView extends View implements TabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {

    /**
     * Drawable resource drawn as the indicator. It is read from the first styleable attribute,
     * falls back to a default, and can be replaced with setBgIndicator.
     */
    public int indicatorResId;
    /**
     * Horizontal center of the indicator in this view's coordinates. A value of 0 or less means
     * nothing is drawn.
     */
    public int indicatorCenterX;

    public TabLayout tabLayout;
    public ViewPager viewPager;

    private ViewTreeObserver.OnScrollChangedListener scrollChangedListener;

    public CxIndicatorView(Context context, AttributeSet attr) {
        super(context, attr, 0);

        TypedArray a = context.getTheme().obtainStyledAttributes(attr, IndicatorStyleable.CxIndicatorView, 0, 0);
        indicatorResId = a.getResourceId(0, R.drawable.shape_indicator_primary);
        a.recycle();
    }


    public void setCurrentItem(int i) {
        updateIndicatorPosition(i, 0f);
        invalidate();
    }

    public void setBgIndicator(int id) {
        // Takes effect on the next draw. This method does not call invalidate, so the caller has
        // to trigger a redraw.
        indicatorResId = id;
    }

    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
    }

    public void setupWithTabLayout(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        // Makes the TabLayout's built-in indicator transparent so only this view's drawable marks
        // the tab.
        this.tabLayout.setSelectedTabIndicatorColor(Color.TRANSPARENT);
        this.tabLayout.addOnTabSelectedListener(this);
        // Unregisters the listener from an earlier setup call before a new one is created, so
        // repeated setup does not stack scroll observers.
        if (scrollChangedListener != null) {
            this.tabLayout.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public final void onScrollChanged() {
                // keep scroll sync
                if (CxIndicatorView.this.tabLayout.getScrollX() != CxIndicatorView.this.getScrollX()) {
                    CxIndicatorView.this.scrollTo(CxIndicatorView.this.tabLayout.getScrollX(),
                            CxIndicatorView.this.tabLayout.getScrollY());
                }
            }
        };
        this.tabLayout.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        // copy a view property of the tab layout onto this view
        ViewCompat.setElevation(this, ViewCompat.getElevation(this.tabLayout));

        // Clears each tab view's background. getTabView treats the TabLayout's first child as the
        // strip that holds the tab views.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            View view = getTabView(i);
            view.setBackgroundResource(0);
        }
    }

    /**
     * Interpolates linearly between the bounds of tab position and tab position+1. Example: tab 0
     * spans 0–100 and tab 1 spans 100–200. An offset of 0.25 gives left 25 and right 125, so the
     * center is 75. The last tab, or an offset of 0, uses only its own bounds. If there is no tab
     * view, the old center is kept.
     */
    public final void updateIndicatorPosition(int position, float offset) {
        View tabView = getTabView(position);
        if (tabView == null) {
            return;
        }
        int left, right;
        if (offset > 0 && position < tabLayout.getTabCount() - 1) {
            View nextView = getTabView(position + 1);
            left = (int) (nextView.getLeft() * offset + tabView.getLeft() * (1 - offset));
            right = (int) (nextView.getRight() * offset + tabView.getRight() * (1 - offset));
        } else {
            left = tabView.getLeft();
            right = tabView.getRight();
        }

        indicatorCenterX = (left + right) / 2;
    }

    /**
     * Returns null when no tab layout is set, when it has no tabs, or when the strip is missing.
     * An out-of-range position also gives null from getChildAt.
     */
    public final View getTabView(int position) {
        View tabView = null;
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            ViewGroup tabStrip = (ViewGroup) tabLayout.getChildAt(0);
            if (tabStrip != null) {
                tabView = tabStrip.getChildAt(position);
            }
        }
        return tabView;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Passes the fraction of the swipe so the indicator slides smoothly during the swipe
        // instead of jumping at the end.
        updateIndicatorPosition(position, positionOffset);
        invalidate();
    }

    @Override
    public final void onPageSelected(int position) {
        // The position check stops this callback and onTabSelected from selecting each other again
        // and again.
        if (tabLayout != null && tabLayout.getSelectedTabPosition() != position) {
            tabLayout.getTabAt(position).select();
        }
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // With a pager, the indicator moves later through onPageScrolled. Without a pager, it
        // jumps straight to the selected tab.
        if (viewPager != null) {
            if (tab.getPosition() != viewPager.getCurrentItem()) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        } else {
            updateIndicatorPosition(tab.getPosition(), 0);
            invalidate();
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the listener again on this view's own observer after reattaching. Removing it
        // first means it is never added twice.
        if (scrollChangedListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
            getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the listener on detach so the observer stops calling into a view that has
        // left the window.
        if (scrollChangedListener != null) {
            getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until a position update has produced a positive center.
        if (indicatorCenterX > 0) {
            int restoreCount = canvas.save();
            // load the indicator drawable
            Drawable indicator = ContextCompat.getDrawable(getContext(), indicatorResId);
            int width = indicator.getIntrinsicWidth();
            float center = indicatorCenterX;
            // Example: a center of 75 and a width of 20 give horizontal bounds of 65 to 85.
            indicator.setBounds((int) (center - width / 2F), 0,
                    (int) (center + width / 2F), canvas.getHeight());
            indicator.draw(canvas);
            canvas.restoreToCount(restoreCount);
        }
    }
}
