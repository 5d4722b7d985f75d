/*
 * Handles the debounced back button: in trial mode the screen just closes, otherwise the activity
 * first offers to save a draft.
 */
package app.generate.internal;

import app.ui.widget.DebouncedClickListener;
import com.soltevik.bkgc.ui.generate.GenerateActivity;

public final class ReturnAction extends DebouncedClickListener {

    public final GenerateActivity activity;

    public ReturnAction(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        if (activity.isTryOut) {
            activity.finish();
        } else {
            activity.showSaveDraftDialog();
        }
    }

}
