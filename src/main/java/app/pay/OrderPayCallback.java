/*
 * Pending task stored in DelayedDispatcher after the mini program is launched. It keeps the payer,
 * pay-type id and order id of the order being paid.
 */
package app.pay;

import com.soltevik.bkgc.util.DelayedDispatcher;

public final class OrderPayCallback implements DelayedDispatcher.PendingTask {
    public final PayOrderCallback payer;
    public final Integer payId;
    public final String orderId;

    public OrderPayCallback(PayOrderCallback payer, Integer payId, String orderId) {
        this.payer = payer;
        this.payId = payId;
        this.orderId = orderId;
    }
}
