/*
 * Serves API 29 and later, where these View methods are public. Each override therefore calls them
 * directly, without the availability flags or NoSuchMethodError handling of the lower levels.
 */
package app.view.compat;

import android.graphics.Matrix;
import android.view.View;

public final class ViewUtilsApi29 extends ViewUtilsApi23 {

    @Override
    public final void setViewFrame(View v, int left, int top, int right, int bottom) {
        // There is no try block here, so any error from the platform call propagates to the
        // caller.
        v.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setViewFlags(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final float getTransitionAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public final void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public final void transformMatrixToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformMatrixToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }
}
