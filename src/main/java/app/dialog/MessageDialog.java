/*
 * Shows a titled message with a single button. The constructor finds the two text views in
 * dialog_message and attaches the button's listener, and callers fill both texts through
 * setContent.
 */
package app.dialog;

import android.content.Context;
import android.widget.TextView;

import com.soltevik.bkgc.R;

import app.listeners.DispatchingClickListener;
import app.ui.BaseDialog;

/**
 * Information dialog with a title, a message and one button that closes it.
 */
public class MessageDialog extends BaseDialog {
    public final TextView titleView;
    public final TextView contentView;

    public MessageDialog(Context context) {
        super(context);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.tv_sure).setOnClickListener(new DispatchingClickListener(this, 1));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_message;
    }

    public void setContent(String title, String content) {
        titleView.setText(title);
        // Unlike ConfirmDialog, the content view is never hidden, even when the text is empty or
        // null.
        contentView.setText(content);
    }
}
