/*
 * ViewPager that ignores all swipe gestures and changes pages without animation, so pages move
 * only when code asks.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
       return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // Passing false turns off the smooth-scroll animation for every page change made through
        // this method.
        super.setCurrentItem(item, false);
    }
}
