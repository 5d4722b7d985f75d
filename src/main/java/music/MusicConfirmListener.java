package music;

import app.cache.CryptoUtil;
import app.ui.Callback;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.selectmusicfigure.MusicFigureDialog;

/**
 * Unlock button of MusicFigureDialog: vibrates, dismisses, then reports the face shown in the
 * gallery to the dialog's callback.
 */
public final class MusicConfirmListener extends DebouncedClickListener {
    public final MusicFigureDialog dialog;

    public MusicConfirmListener(MusicFigureDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDebouncedClick() {
        CryptoUtil.vibrate(dialog.getContext(), 40L);
        dialog.dismiss();
        Callback<Integer> callback = dialog.callback;
        if (callback != null) {
            callback.onResult(dialog.banner.getCurrentItem());
        }
    }
}
