/*
 * Holder that is set as ListenerHolder's listener just before the mini program is launched. It
 * keeps the payer, pay-type id and order id of that order.
 */
package app.pay;

import app.listeners.ListenerHolder;

public final class MiniProgramCallback implements ListenerHolder.Listener {
    public final PayOrderCallback payer;
    public final Integer payId;
    public final String orderId;

    public MiniProgramCallback(PayOrderCallback payer, Integer payId, String orderId) {
        this.payer = payer;
        this.payId = payId;
        this.orderId = orderId;
    }
}
