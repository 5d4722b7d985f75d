package com.soltevik.bkgc.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.t_2;

@SuppressWarnings({"unused"})
public final class RecyclerUtil {
    public static void disableItemAnimations(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        // Without an animator there is nothing to turn off, so the view is left unchanged.
        if (animator == null) {
            return;
        }
        // Sets every animation duration to zero and turns off change animations.
        animator.c = 0;
        animator.d = 0;
        animator.e = 0;
        animator.f = 0;
        if (animator instanceof t_2) {
            ((t_2) animator).g = false;
        }
    }
}
