/*
 * Debounced click that only finishes TxtCloneActivity, with no result and no event posted.
 */
package app.zenviren;

import com.soltevik.bkgc.ui.diytxt.TxtCloneActivity;

import app.ui.widget.DebouncedClickListener;

public final class TxtCloneCloseAction extends DebouncedClickListener {
    
    public final TxtCloneActivity activity;
    
    public @Override void onDebouncedClick() {
        this.activity.finish();
    }
    
    public TxtCloneCloseAction(TxtCloneActivity activity) {
        this.activity = activity;
    }
}
