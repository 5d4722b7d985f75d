/*
 * Static facade that picks one implementation by SDK level when the class loads and forwards
 * transition alpha, frame and transition visibility calls to it. Higher-level subclasses override
 * the flag-guarded fallbacks of the lower ones. TRANSLATION_ALPHA exposes transition alpha as a
 * Property for animation code.
 */
package app.view.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewUtils {

    public static final ViewUtilsApi19 impl;

    static {
        // Thresholds are checked from the highest down, e.g. SDK 26 gets ViewUtilsApi23 and SDK 21
        // gets ViewUtilsApi19.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 29) {
            impl = new ViewUtilsApi29();
        } else if (version >= 23) {
            impl = new ViewUtilsApi23();
        } else if (version >= 22) {
            impl = new ViewUtilsApi22();
        } else {
            impl = new ViewUtilsApi19();
        }
    }

    public static float getTransitionAlpha(View view) {
        return impl.getTransitionAlpha(view);
    }

    public static void setLeftTopRightBottom(View v, int left, int top, int right, int bottom) {
        impl.setViewFrame(v, left, top, right, bottom);
    }

    public static void setTransitionAlpha(View v, float alpha) {
        impl.setTransitionAlpha(v, alpha);
    }

    public static void setTransitionVisibility(View view, int visibility) {
        // Forwards to setViewFlags; on API 29 and later this becomes View.setTransitionVisibility.
        impl.setViewFlags(view, visibility);
    }

    /**
     * get and set go through the static helpers, so animators use the same SDK-selected
     * implementation as direct callers.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA =
            new Property<View, Float>(Float.class, "translationAlpha") {
                @Override
                public Float get(View object) {
                    return getTransitionAlpha(object);
                }

                @Override
                public void set(View object, Float value) {
                    setTransitionAlpha(object, value);
                }
            };

    static {
        // The clip bounds property is created but not kept in a field.
        new Property<View, Rect>(Rect.class, "clipBounds") {

            @Override
            public Rect get(View object) {
                return ViewCompat.getClipBounds(object);
            }

            @Override
            public void set(View object, Rect value) {
                ViewCompat.setClipBounds(object, value);
            }
        };
    }
}
