package app.zenviren;

import com.soltevik.bkgc.ui.diytxt.ZenviRenCloneActivity;

import app.ui.widget.DebouncedClickListener;

/**
 * Debounced close button that finishes ZenviRenCloneActivity without saving or posting anything.
 */
public final class ZenviRenCloneCloseAction extends DebouncedClickListener {
    
    public final ZenviRenCloneActivity activity;
    
    public @Override void onDebouncedClick() {
        this.activity.finish();
    }
    
    public ZenviRenCloneCloseAction(ZenviRenCloneActivity activity) {
        this.activity = activity;
    }
}
