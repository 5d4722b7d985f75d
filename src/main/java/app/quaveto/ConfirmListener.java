/*
 * On a debounced click, calls CryptoUtil.vibrate with 40, dismisses the dialog and hands the
 * banner's current item index to the dialog's callback.
 */
package app.quaveto;

import app.cache.CryptoUtil;
import app.ui.Callback;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.quaveto.QuaveToDialog;

public final class ConfirmListener extends DebouncedClickListener {
    public final QuaveToDialog dialog;

    public ConfirmListener(QuaveToDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick() {
        CryptoUtil.vibrate(dialog.getContext(), 40L);
        dialog.dismiss();
        // With no callback set, the dialog just closes and the selection is not reported.
        Callback<Integer> callback = dialog.callback;
        if (callback != null) {
            callback.onResult(dialog.banner.getCurrentItem());
        }
    }
}
