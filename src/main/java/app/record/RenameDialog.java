/*
 * A centered dialog for naming a recording that pre-fills the input with a default name built from
 * the current date and time. The close button uses a DialogClickListener with code 10 and the
 * confirm button an OnClickRouter with code 11. When shown, it focuses the input, selects its text
 * and asks for the soft keyboard.
 */
package app.record;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.view.inputmethod.InputMethodManager;

import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.DialogClickListener;
import app.ui.callbacks.OnClickRouter;

import com.soltevik.bkgc.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class RenameDialog extends BaseDialog {
    public static final int defaultFlag = 0;
    public EditText nameInput;
    public TextView confirmButton;

    public Callback<String> callback;

    public RenameDialog(Context context) {
        super(context);
        nameInput = findViewById(R.id.et_text);
        confirmButton = findViewById(R.id.tv_confirm);
        // SimpleDateFormat treats only ASCII letters as pattern letters, so the trailing non-Latin
        // characters appear literally after the 24-hour timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm录音");
        String nowDate = sdf.format(new Date());
        nameInput.setText(nowDate);
        int id = R.id.iv_close;
        View closeButton = findViewById(id);
        closeButton.setOnClickListener(new DialogClickListener(this, 10));

        confirmButton.setOnClickListener(new OnClickRouter(this, 11));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rename_record;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void show() {
        super.show();
        // Posting defers the focus and keyboard request until after show has attached the dialog's
        // window, since showSoftInput needs the view to be in an attached window.
        nameInput.post(() -> {
            // Focuses the name with the whole text selected and opens the keyboard.
            nameInput.requestFocus();
            nameInput.selectAll();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(nameInput, InputMethodManager.SHOW_IMPLICIT);
        });
    }
}
