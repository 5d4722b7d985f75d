/*
 * Runnable that submits payment again for a stored pay-type id and order id. It goes through the
 * dialog held by the PayOrderCallback and does nothing while that dialog's paying flag is set.
 */
package app.pay;

public final class DialogDismissTask implements Runnable {
    public final PayOrderCallback payer;
    public final Integer payId;
    public final String orderId;

    public DialogDismissTask(PayOrderCallback payer, Integer payId, String orderId) {
        this.payer = payer;
        this.payId = payId;
        this.orderId = orderId;
    }

    @Override
    public void run() {
        PayOrderCallback owner = this.payer;
        Integer payTypeId = this.payId;
        String orderId = this.orderId;

        UnlockPayDialog dialog = owner.dialog;
        if (!dialog.paying) {
            dialog.submitPayment(payTypeId, orderId);
        }
    }
}
