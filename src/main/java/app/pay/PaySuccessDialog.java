/*
 * Shows the payment-success dialog. The constructor looks up the confirm and title views in the
 * layout that getLayoutId names and wires the confirm click, and setUnlockName fills the title
 * from a formatted string resource.
 */
package app.pay;

import android.content.Context;
import android.widget.TextView;

import app.ui.BaseDialog;
import app.ui.ViewClickListener;

import com.soltevik.bkgc.R;

public final class PaySuccessDialog extends BaseDialog {
    public static final int DEFAULT_STYLE = 0;
    public TextView knowButton;
    public TextView titleText;

    public PaySuccessDialog(Context context) {
        super(context);
        knowButton = findViewById(R.id.tv_know);
        titleText = findViewById(R.id.tv_unlock);

        knowButton.setOnClickListener(new ViewClickListener(this, 16));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_pay_success;
    }

    public final void setUnlockName(String str) {
        titleText.setText(getContext().getString(R.string.unlock_name, str));
    }
}
