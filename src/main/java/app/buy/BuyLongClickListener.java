/*
 * Consumes every long click it receives: both shared instances, kind 0 and kind 1, return true
 * from onLongClick, so Android treats the long press as handled.
 */
package app.buy;

import android.view.View;

public final class BuyLongClickListener implements View.OnLongClickListener {
    public final int kind;
    public static final BuyLongClickListener BUY_CLICK;
    public static final BuyLongClickListener OTHER_CLICK;

    static {
        BUY_CLICK = new BuyLongClickListener(0);
        OTHER_CLICK = new BuyLongClickListener(1);
    }

    public BuyLongClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Any kind other than 0, including 1, falls to default, which also returns true.
        switch (kind) {
            case 0: {
                // Consume the long click without any further action
                return true;
            }
            default: {
                return true;
            }
        }
    }
}
