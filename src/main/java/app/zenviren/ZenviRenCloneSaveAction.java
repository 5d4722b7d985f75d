/*
 * Empty input toasts the field's hint and sends nothing. Otherwise a ZenviRenCloneSaveCallback
 * that holds this action receives the helper's result. That callback toasts on error, and on
 * success posts event 8 and finishes the activity.
 */
package app.zenviren;

import com.soltevik.bkgc.ui.diytxt.ZenviRenCloneActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.ui.widget.DebouncedClickListener;

/**
 * Debounced save for ZenviRenCloneActivity, mirroring ZenviRenSaveAction. It sends digitalId and
 * the text through the activity's helper.
 */
public final class ZenviRenCloneSaveAction extends DebouncedClickListener {
    
    public final ZenviRenCloneActivity activity;
    
    public @Override void onDebouncedClick() {
        // Only zero length blocks the request, so text made only of spaces is sent.
        if (this.activity.inputEdit.getText().toString().length() == 0) {
            ToastUtils.showToast(this.activity.getSafeContext(), this.activity.inputEdit.getHint().toString());
        } else {
            this.activity.helper.addZenviRen(this.activity.digitalId, this.activity.inputEdit.getText().toString(), new ZenviRenCloneSaveCallback(this));
        }
    }
    
    public ZenviRenCloneSaveAction(ZenviRenCloneActivity activity) {
        this.activity = activity;
    }
}
