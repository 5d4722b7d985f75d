/*
 * Stores incoming window insets on the app bar when it fits system windows, or null otherwise.
 * When the stored value changes, it enables drawing only if a status bar foreground exists and the
 * top inset is positive, then requests a layout. The insets are returned unconsumed.
 */
package app.appbar;

import android.view.View;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.AppBarLayout;

public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final AppBarLayout layout;

    public InsetsListener(AppBarLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        AppBarLayout instance = layout;
        WindowInsetsCompat newInsets = ViewCompat.Api16Impl.getFitsSystemWindows(instance) ? insets : null;
        if (!ObjectsCompat.equals(instance.lastInsets, newInsets)) {
            instance.lastInsets = newInsets;
            // setWillNotDraw(true) skips onDraw, so the foreground is drawn only when it exists
            // and there is a top inset to cover.
            instance.setWillNotDraw(!(instance.statusBarForeground != null && instance.getTopInset() > 0));
            instance.requestLayout();
        }
        return insets;
    }
}
