/*
 * Sets the app bar background drawable's alpha from each animation frame. It then calls onUpdate
 * on every lift-on-scroll listener registered on the layout, but only while the drawable's fill
 * color is set.
 */
package app.appbar;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout appBarLayout;
    public final MaterialShapeDrawable background;

    public AlphaUpdateListener(AppBarLayout appBarLayout, MaterialShapeDrawable background) {
        this.appBarLayout = appBarLayout;
        this.background = background;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        AppBarLayout layout = appBarLayout;
        MaterialShapeDrawable foo = background;
        // The animated value is a Float and the cast truncates it, so 127.8 becomes alpha 127.
        int alpha = (int) ((Float) animator.getAnimatedValue()).floatValue();
        foo.setAlpha(alpha);
        // The fill-color check is repeated for each listener, so with no fill color no listener is
        // notified.
        for (AppBarLayout.LiftOnScrollListener listener : layout.liftOnScrollListeners) {
            ColorStateList color = foo.drawableState.fillColor;
            if (color != null) {
                listener.onUpdate();
            }
        }
    }
}
