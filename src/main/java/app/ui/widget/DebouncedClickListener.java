/*
 * Base click listener that drops repeated clicks on the same view id within an interval and
 * forwards the remaining clicks to onDebouncedClick.
 */
package app.ui.widget;

import android.view.View;

import app.util.StringUtils;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public int intervalMillis;

    public DebouncedClickListener() {
        // The default interval is 800 ms.
        this.intervalMillis = 800;
    }

    public DebouncedClickListener(int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    /**
     * onClick is final, so a subclass cannot skip the debounce check; subclasses implement
     * onDebouncedClick instead.
     */
    @Override
    public final void onClick(View view) {
        // Ignore repeated clicks on the same view within the interval
        if (StringUtils.isFastClick(view.getId(), this.intervalMillis)) {
            return;
        }
        onDebouncedClick();
    }

    public abstract void onDebouncedClick();
}
