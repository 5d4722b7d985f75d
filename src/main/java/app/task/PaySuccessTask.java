package app.task;

import app.pay.PaySuccessDialog;
import app.pay.UnlockPayDialog;

/**
 * Runs after the server accepted a licence code for the pay dialog (kind 3): the dialog's result
 * callback gets the digital human id, the success dialog names what was unlocked, and the pay
 * dialog closes.
 */
public final class PaySuccessTask implements Runnable {
    public final UnlockPayDialog dialog;
    public final Integer digitalHumanId;
    public final int kind;

    public PaySuccessTask(UnlockPayDialog dialog, Integer digitalHumanId, int kind) {
        this.dialog = dialog;
        this.digitalHumanId = digitalHumanId;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dialog.pendingResult != null) {
            dialog.pendingResult.onResult(digitalHumanId);
        }
        PaySuccessDialog successDialog = new PaySuccessDialog(dialog.getContext());
        successDialog.setUnlockName(dialog.getSelectedProduct().getName());
        successDialog.show();
        dialog.dismiss();
    }
}
