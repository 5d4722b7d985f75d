package app.deviceid;

import android.content.Context;

import app.http.JsonResponseConverter;
import app.oaid.api.IdProvider;

/**
 * Picks the OAID provider for this device.
 */
public final class OaidHelper {

    /**
     * The system OAID implementation (com.android.id.impl.IdProviderImpl) when the device has one,
     * otherwise null.
     */
    public static IdProvider getSupplier(Context context) {
        // The no-argument JsonResponseConverter is the OAID-provider half of that merged class.
        JsonResponseConverter provider = new JsonResponseConverter();
        return provider.isSupported(context) ? provider : null;
    }
}
