/*
 * Accessibility command that moves a bottom sheet to one state fixed at construction, so each
 * accessibility action needs its own instance with its own target state.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class StateChangeAction implements AccessibilityViewCommand {
    public final BottomSheetBehavior behavior;
    public final int state;

    public StateChangeAction(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        behavior.setState(state);
        // Always reports the action as handled once setState has been called.
        return true;
    }
}
