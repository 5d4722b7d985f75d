/*
 * Gives the behavior's handleKeyEvent the key events that no view consumed, along with the stored
 * view and app bar.
 */
package app.appbar;

import android.view.KeyEvent;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public final class BehaviorUnhandledKeyListener implements View.OnUnhandledKeyEventListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final View view;
    public final AppBarLayout layout;

    public BehaviorUnhandledKeyListener(AppBarLayout.BaseBehavior behavior, View view, AppBarLayout layout) {
        this.behavior = behavior;
        this.view = view;
        this.layout = layout;
    }

    @Override
    public boolean onUnhandledKeyEvent(View v, KeyEvent event) {
        behavior.handleKeyEvent(event, view, layout);
        // Returning false reports the event as still unhandled, so dispatch goes on as usual.
        return false;
    }
}
