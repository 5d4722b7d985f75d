/*
 * Any non-empty text is passed to helper.addZenviRen with the activity's digitalId and a
 * ZenviRenSaveCallback. That callback reaches the activity through this action's field.
 */
package app.zenviren;

import com.soltevik.bkgc.ui.diytxt.ZenviRenActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.ui.widget.DebouncedClickListener;

/**
 * Debounced save button for ZenviRenActivity. Only non-empty input is sent to the helper.
 */
public final class ZenviRenSaveAction extends DebouncedClickListener {
    
    public final ZenviRenActivity activity;
    
    public @Override void onDebouncedClick() {
        // Empty input toasts the field's hint instead of sending. Text made only of spaces is not
        // rejected.
        if(this.activity.inputEdit.getText().toString().length() == 0) {
            ToastUtils.showToast(this.activity.getSafeContext(), this.activity.inputEdit.getHint().toString());
        } else {
            this.activity.helper.addZenviRen(this.activity.digitalId, this.activity.inputEdit.getText().toString(), new ZenviRenSaveCallback(this));
        }
    }
    
    public ZenviRenSaveAction(ZenviRenActivity activity) {
        this.activity = activity;
    }
}
