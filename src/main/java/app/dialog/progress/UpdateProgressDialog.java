/*
 * Dialog that cannot be cancelled and shows download progress on a seek bar with a range of 0 to
 * 100. ProgressListener fills the bar as events arrive.
 */
package app.dialog.progress;

import android.content.Context;
import android.widget.SeekBar;

import app.ui.BaseDialog;

import com.soltevik.bkgc.R;

import app.generate.internal.TouchBlocker;

public final class UpdateProgressDialog extends BaseDialog {
    public static final int defaultValue;
    public SeekBar seekBar;

    @Override // app.ui.BaseDialog
    public final int getLayoutId() {
        return R.layout.dialog_update_progress;
    }

    public UpdateProgressDialog(Context context) {
        super(context);
        this.seekBar = (SeekBar) findViewById(R.id.seek_bar_update);
        this.seekBar.setMax(100);
        // The bar's touch events go to the shared TouchBlocker listener before the default
        // handling.
        this.seekBar.setOnTouchListener(TouchBlocker.INSTANCE);
        // Neither the back key nor a tap outside closes the dialog, so it stays up until code
        // dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    static {
        defaultValue = 0;
    }
}
