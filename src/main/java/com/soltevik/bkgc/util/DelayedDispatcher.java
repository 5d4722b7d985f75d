package com.soltevik.bkgc.util;

import app.pay.DialogDismissTask;
import app.pay.OrderPayCallback;

/**
 * Keeps an active counter and posts the pending task once the state
 * turns from inactive to active.
 */
public final class DelayedDispatcher {

    public static final class Holder {
        public static final DelayedDispatcher INSTANCE = new DelayedDispatcher();
    }

    // active counter
    public int activeCount;

    // whether active before changed
    public boolean wasActive;

    // the pending task
    public PendingTask pending;

    public interface PendingTask {
    }

    public DelayedDispatcher() {
        activeCount = 0;
    }

    public boolean isActive() {
        return activeCount > 0;
    }

    public static void onActiveChanged(DelayedDispatcher delayedDispatcher) {
        // Acts only on the step from inactive to active. Staying active or going inactive leaves
        // pending alone.
        if (delayedDispatcher.wasActive != delayedDispatcher.isActive() && delayedDispatcher.isActive()) {
            if (delayedDispatcher.pending != null) {
                // The pending task must be an OrderPayCallback; any other PendingTask throws
                // ClassCastException.
                OrderPayCallback check = (OrderPayCallback) delayedDispatcher.pending;
                // The dismiss task runs 1000 ms later on the dialog's view.
                check.payer.dialog.closeButton.postDelayed(new DialogDismissTask(check.payer, check.payId, check.orderId), 1000L);
            }
            // Cleared on every activation, so a pending task is posted at most once.
            delayedDispatcher.pending = null;
        }
        // Remembered so the next call can detect the next transition.
        delayedDispatcher.wasActive = delayedDispatcher.isActive();
    }
}
