/*
 * Debounced click listener that closes the ZenviRen activity.
 */
package app.zenviren;

import com.soltevik.bkgc.ui.diytxt.ZenviRenActivity;

import app.ui.widget.DebouncedClickListener;

public final class ZenviRenCloseAction extends DebouncedClickListener {
    public final ZenviRenActivity activity;

    public ZenviRenCloseAction(ZenviRenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick() {
        activity.finish();
    }
}
