/*
 * Debounced click listener that only asks GenerateHumanActivity to show its save-draft dialog.
 */
package app.generate;

import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;

import app.ui.widget.DebouncedClickListener;

public final class RegenerateClickListener extends DebouncedClickListener {
    public final GenerateHumanActivity activity;

    public RegenerateClickListener(GenerateHumanActivity generateHumanActivity) {
        this.activity = generateHumanActivity;
    }

    @Override
    public void onDebouncedClick() {
        this.activity.showSaveDraftDialog();
    }
}
