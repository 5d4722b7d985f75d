package login;

import android.view.View;

/**
 * Consumes long clicks so that no further handling happens.
 */
public final class ConsumeLongClickListener implements View.OnLongClickListener {
    /**
     * The listener keeps no state, so one shared instance serves every view.
     */
    public static final ConsumeLongClickListener INSTANCE = new ConsumeLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        // Returning true marks the long click as handled, so no context menu follows.
        return true;
    }
}
