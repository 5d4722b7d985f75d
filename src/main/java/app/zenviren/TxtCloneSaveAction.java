/*
 * Debounced save for TxtCloneActivity. Empty input toasts the field's hint and keeps the screen
 * open. Otherwise it posts event 18 carrying the text and finishes.
 */
package app.zenviren;

import com.soltevik.bkgc.ui.diytxt.TxtCloneActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.ui.widget.DebouncedClickListener;
import app.event.EventBus;
import app.event.MessageEvent;

public final class TxtCloneSaveAction extends DebouncedClickListener {
    
    public final TxtCloneActivity activity;
    
    public @Override void onDebouncedClick() {
        // Only zero length is rejected, so text made only of spaces is accepted.
        if(this.activity.etZenviRen.getText().toString().length() == 0) {
            ToastUtils.showToast(this.activity.getSafeContext(), this.activity.etZenviRen.getHint().toString());
        } else {
            EventBus.getInstance().post(new MessageEvent(18, this.activity.etZenviRen.getText().toString()));
            this.activity.finish();
        }
    }
    
    public TxtCloneSaveAction(TxtCloneActivity activity) {
        this.activity = activity;
    }
}
