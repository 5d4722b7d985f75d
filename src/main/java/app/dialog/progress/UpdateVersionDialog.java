/*
 * Dialog that cannot be cancelled, with a title, content text and two buttons for a version-update
 * prompt. The constructor looks up the views once. The confirm and cancel buttons get click
 * listeners built with this dialog and type codes. callback is a public field left for the caller
 * to set.
 */
package app.dialog.progress;

import android.content.Context;
import android.widget.TextView;

import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.DialogClickListener;
import app.ui.ViewClickListener;

import com.soltevik.bkgc.R;

public final class UpdateVersionDialog extends BaseDialog {
    public static final int defaultValue;
    public Callback<Boolean> callback;
    public TextView cancelView;
    public TextView contentView;
    public TextView sureView;
    public TextView titleView;

    @Override // app.ui.BaseDialog
    public final int getLayoutId() {
        return R.layout.dialog_update_version;
    }

    public UpdateVersionDialog(Context context) {
        super(context);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        this.sureView = (TextView) findViewById(R.id.tv_sure);
        this.cancelView = (TextView) findViewById(R.id.tv_cancel);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        // With cancelling and outside taps disabled, the dialog has to be closed from code or a
        // button handler.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        this.sureView.setOnClickListener(new ViewClickListener(this, 17));
        this.cancelView.setOnClickListener(new DialogClickListener(this, 15));
    }

    static {
        defaultValue = 0;
    }
}
