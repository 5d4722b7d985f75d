package app.oaid.api;

import android.content.Context;

/**
 * A vendor's source of the device's OAID (open anonymous device id).
 */
public interface IdProvider {

    boolean isSupported(Context context);

    /**
     * The id, or null when the vendor service fails.
     */
    IdResult fetchId(Context context);

    final class IdResult {
        public String id;
    }
}
