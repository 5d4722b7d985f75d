/*
 * Passes every key event on the view to the behavior's handleKeyEvent, along with the stored view
 * and app bar.
 */
package app.appbar;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class BehaviorKeyListener implements View.OnKeyListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final View view;
    public final AppBarLayout layout;

    public BehaviorKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout layout) {
        this.behavior = behavior;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        behavior.handleKeyEvent(event, view, layout);
        // Returning false leaves the event unconsumed, so normal key dispatch continues after the
        // behavior has seen it.
        return false;
    }
}
