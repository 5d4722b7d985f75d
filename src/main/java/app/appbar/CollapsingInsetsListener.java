/*
 * Keeps the collapsing toolbar layout's lastInsets in sync with incoming window insets. It
 * requests a new layout only when the stored value actually changes, then consumes the system
 * window insets.
 */
package app.appbar;

import android.view.View;

import androidx.core.util.ObjectsCompat;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CollapsingInsetsListener implements OnApplyWindowInsetsListener {
    public final CollapsingToolbarLayout layout;

    public CollapsingInsetsListener(CollapsingToolbarLayout layout) {
        this.layout = layout;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        CollapsingToolbarLayout instance = layout;

        // Insets are stored only when the layout fits system windows; otherwise null is stored,
        // which clears any earlier insets.
        WindowInsetsCompat newInsets = ViewCompat.Api16Impl.getFitsSystemWindows(instance) ? insets : null;
        if (!ObjectsCompat.equals(instance.lastInsets, newInsets)) {
            instance.lastInsets = newInsets;
            instance.requestLayout();
        }
        // The system window insets are consumed here, so views that receive these insets
        // afterwards get zero system window insets.
        return insets.consumeSystemWindowInsets();
    }
}
