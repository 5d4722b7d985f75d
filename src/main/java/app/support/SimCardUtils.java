package app.support;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionManager;

/**
 * The SIM the one-key login SDK copy reads identifiers of: the default data subscription and its
 * slot.
 */
public final class SimCardUtils {

    private SimCardUtils() {
    }

    /** The id of the default data subscription, or -1 when it cannot be read. */
    public static int getSubscriptionId(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return SubscriptionManager.getDefaultDataSubscriptionId();
        }
        return -1;
    }

    /** The slot (0 or 1) of the default data SIM, or {@code fallback} when it cannot be read. */
    public static int getSlotIndex(Context context, int fallback) {
        if (Build.VERSION.SDK_INT >= 29) {
            int slot = SubscriptionManager.getSlotIndex(getSubscriptionId(context));
            return slot >= 0 ? slot : fallback;
        }
        return fallback;
    }
}
