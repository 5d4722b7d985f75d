/*
 * A centred dialog built from the dialog_consumption layout that shows a credit price with draft
 * and generate actions. CreditCallback shows it, writes the price into priceView and assigns
 * onConfirm.
 */
package app.generate;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import app.callback2.ClickHandler;
import app.listeners.DispatchingClickListener;
import app.ui.BaseDialog;
import app.ui.Callback;

import com.soltevik.bkgc.R;

public final class ConsumptionDialog extends BaseDialog {
    public static final int DEFAULT_STATE = 0;
    /**
     * Assigned by the creator after construction; nothing in this class sets it.
     */
    public Callback<Boolean> onConfirm;
    public TextView priceView;
    public TextView draftView;
    public TextView generateView;

    @Override
    public final int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_consumption;
    }

    public ConsumptionDialog(Context context) {
        super(context);
        // Views are looked up once and kept in public fields, so callers can fill them in after
        // show().
        priceView = findViewById(R.id.tv_price);
        draftView = findViewById(R.id.tv_draft);
        generateView = findViewById(R.id.tv_generate);
        // Draft and generate clicks go to separate listeners, each given this dialog.
        draftView.setOnClickListener(new ClickHandler(this, 4));
        generateView.setOnClickListener(new DispatchingClickListener(this, 5));
    }
}
