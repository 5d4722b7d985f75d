/*
 * Builds a two-button confirmation popup on BaseDialog. The constructor finds the title and
 * content views in the layout that getLayoutId names and attaches shared click-listener classes,
 * each given a kind code, to the three controls; callers fill the text through setContent before
 * showing it.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltevik.bkgc.R;

import app.callback2.ClickHandler;
import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.DialogClickListener;
import app.ui.ViewClickListener;

/**
 * Confirmation dialog: confirm vibrates and reports true, cancel reports false, the close icon
 * only closes it.
 */
public class ConfirmDialog extends BaseDialog {
    public Callback<Boolean> callback;

    public final TextView titleView;
    public final TextView contentView;

    public ConfirmDialog(Context context) {
        super(context);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.tv_content);
        findViewById(R.id.tv_sure).setOnClickListener(new DialogClickListener(this, 13));
        findViewById(R.id.tv_cancel).setOnClickListener(new ViewClickListener(this, 13));
        findViewById(R.id.iv_close).setOnClickListener(new ClickHandler(this, 11));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    public void setContent(String title, String content) {
        titleView.setText(title);
        contentView.setText(content);
        // An empty or null content hides the body, so a title-only confirmation has no blank gap;
        // any non-empty text makes it visible again, which matters when a dialog instance is
        // reused.
        contentView.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
    }
}
