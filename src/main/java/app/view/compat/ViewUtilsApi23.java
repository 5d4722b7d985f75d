package app.view.compat;

import android.annotation.SuppressLint;
import android.view.View;

/**
 * From API 23 the transition visibility is set through View.setTransitionVisibility. The first
 * NoSuchMethodError clears the flag for the process, and later calls use the field write of the
 * base class.
 */
public class ViewUtilsApi23 extends ViewUtilsApi22 {

    public static boolean setTransitionVisibilityAvailable = true;

    @SuppressLint("NewApi")
    @Override
    public void setViewFlags(View view, int visibility) {
        if (setTransitionVisibilityAvailable) {
            try {
                view.setTransitionVisibility(visibility);
                return;
            } catch (NoSuchMethodError e) {
                setTransitionVisibilityAvailable = false;
            }
        }
        super.setViewFlags(view, visibility);
    }
}
