/*
 * Animation update listener that passes each frame's animated float value to the p method of the
 * object in the bottom sheet behavior's i field, when that field is set.
 */
package app.bottomsheet;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import t5.f_2;

public final class BottomSheetAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BottomSheetBehavior behavior;

    public BottomSheetAnimator(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires a float animator; an animator producing other value types throws
        // ClassCastException here.
        float elapsed = (Float) animation.getAnimatedValue();
        f_2 runnable = behavior.i;
        // A null i field skips the frame.
        if (runnable != null)
            runnable.p(elapsed);
    }
}
