/*
 * Sets a view's frame through View.setLeftTopRightBottom, and does nothing once that method has
 * been found missing.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi22 extends ViewUtilsApi19 {

    public static boolean setLeftTopRightBottomAvailable = true;

    @SuppressLint("NewApi")
    @Override
    public void setViewFrame(View view, int left, int top, int right, int bottom) {
        if (setLeftTopRightBottomAvailable) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                // After the first NoSuchMethodError, the static flag makes every later call a
                // no-op, so the frame is left unchanged.
                setLeftTopRightBottomAvailable = false;
            }
        }
    }
}
