package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import g0.j_2;

public final class StateChangeAction implements j_2 {
    public final BottomSheetBehavior behavior;
    public final int state;

    public StateChangeAction(BottomSheetBehavior behavior, int state) {
        this.behavior = behavior;
        this.state = state;
    }

    /**
     * Ignores the view and the arguments, always applies the fixed state, and reports the action
     * as handled.
     */
    @Override
    public final boolean perform(View view, j_2.a_2 arguments) {
        behavior.C(state);
        return true;
    }
}
