package app.dialog;

import android.content.Context;
import android.widget.EditText;

import com.soltevik.bkgc.R;

import app.listeners.DispatchingClickListener;
import app.ui.BaseDialog;
import app.ui.Callback;

/**
 * One-line text input (the nickname editor). Confirm passes the text to {@link #callback}; an empty
 * field shows the field's hint as a toast and keeps the dialog open.
 */
public class InputDialog extends BaseDialog {
    public Callback<String> callback;
    public final EditText inputField;

    public InputDialog(Context context) {
        super(context);
        inputField = findViewById(R.id.et_input);
        findViewById(R.id.tv_sure).setOnClickListener(new DispatchingClickListener(this, 13));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input;
    }
}
