package app.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;

import com.soltevik.bkgc.R;

import app.listeners.DispatchingClickListener;
import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.DialogClickListener;
import app.ui.ViewClickListener;

/**
 * Bottom sheet to pick a photo source. {@link #callback} gets 1 for the camera, 2 for the gallery
 * and null for cancel. showTip shows the line about which photos suit (photo upload pages).
 */
public class OptionsDialog extends BaseDialog {
    public Callback<Integer> callback;
    public final boolean showTip;

    public OptionsDialog(Activity activity, boolean showTip) {
        super(activity);
        this.showTip = showTip;
        findViewById(R.id.tv_tip).setVisibility(showTip ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_camera).setOnClickListener(new DispatchingClickListener(this, 14));
        findViewById(R.id.tv_album).setOnClickListener(new ViewClickListener(this, 10));
        findViewById(R.id.tv_cancel).setOnClickListener(new DialogClickListener(this, 8));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_options;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }
}
