/*
 * Turns off item animations on a RecyclerView's current animator; a view without an animator is
 * left as is.
 */
package com.soltevik.bkgc.util;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

@SuppressWarnings({"unused"})
public final class RecyclerUtil {
    public static void disableItemAnimations(RecyclerView recyclerView) {
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator == null) {
            return;
        }
        // Sets every animation duration to zero and turns off change animations.
        animator.setAddDuration(0);
        animator.setRemoveDuration(0);
        animator.setMoveDuration(0);
        animator.setChangeDuration(0);
        // Without change animations, notifyItemChanged rebinds the same holder in place instead of
        // cross-fading.
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
    }
}
