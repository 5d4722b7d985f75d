/*
 * Gives transition alpha access that tries View's transition alpha methods first and falls back to
 * plain alpha when they are missing.
 */
package app.view.compat;

import android.annotation.SuppressLint;
import android.view.View;

import app.auth.AppRouter;

public class ViewUtilsBase extends AppRouter {

    /**
     * Shared by the getter and the setter: the first NoSuchMethodError in either one switches both
     * to the plain alpha path for good.
     */
    public static boolean transitionAlphaAvailable = true;

    @SuppressLint("NewApi")
    public float getTransitionAlpha(View view) {
        if (transitionAlphaAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint("NewApi")
    public void setTransitionAlpha(View view, float alpha) {
        if (transitionAlphaAvailable) {
            try {
                view.setTransitionAlpha(alpha);
                // Returning here stops a successful transition alpha set from also changing the
                // view's regular alpha.
                return;
            } catch (NoSuchMethodError e) {
                transitionAlphaAvailable = false;
            }
        }
        view.setAlpha(alpha);
    }
}
