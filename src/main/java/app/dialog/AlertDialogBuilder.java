package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltevik.bkgc.R;

import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.DialogClickListener;
import app.ui.callbacks.OnClickRouter;

/**
 * Two-button question dialog. The cancel button reports false and the confirm button true to
 * {@link #callback}; both close the dialog.
 */
public class AlertDialogBuilder extends BaseDialog {
    public Callback<Boolean> callback;

    public final TextView titleView;
    public final TextView contentView;
    public final TextView cancelView;
    public final TextView sureView;

    public AlertDialogBuilder(Context context) {
        super(context);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        cancelView = findViewById(R.id.tv_cancel);
        sureView = findViewById(R.id.tv_sure);
        cancelView.setOnClickListener(new DialogClickListener(this, 1));
        sureView.setOnClickListener(new OnClickRouter(this, 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

    /**
     * Sets the texts; a null content hides the content line, a null button text keeps the
     * default label. May be called before or after show().
     */
    public void setContent(String title, String content, String cancelText, String sureText) {
        titleView.setText(title);
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(content);
            contentView.setVisibility(View.VISIBLE);
        }
        if (cancelText != null) cancelView.setText(cancelText);
        if (sureText != null) sureView.setText(sureText);
    }
}
