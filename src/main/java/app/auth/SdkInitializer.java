package app.auth;

import android.content.Context;

import java.util.UUID;

import app.support.CacheStore;

/**
 * First set-up of the one-key login SDK copy in the main process: the device id the SDK's tokens
 * carry ("DID", made once) and the operator of the SIM, read once and cached.
 */
public final class SdkInitializer {

    private SdkInitializer() {
    }

    public static void initDevice(Context context) {
        if (CacheStore.getString(context, "DID", "").isEmpty()) {
            CacheStore.putString(context, "DID", UUID.randomUUID().toString().replace("-", ""));
        }
    }

    public static void initNetwork(Context context) {
        AppRouter.getInstance().getOperator(context);
    }
}
