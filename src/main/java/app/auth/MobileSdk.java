package app.auth;

import android.content.Context;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

/**
 * Holder of the context, carrier helper and app key for the cached (pre-fetched) one-key login of the SDK copy; authsdk.AuthManager fills it in at init.
 */
public final class MobileSdk {

    /** The SDK's listener of cached-login results (authsdk.CacheAdapter). */
    public interface Listener {
    }

    private static volatile MobileSdk instance;

    public Context context;
    public String appKey;
    public GenAuthnHelper helper;
    public Listener listener;

    public static MobileSdk getInstance() {
        if (instance == null) {
            synchronized (MobileSdk.class) {
                if (instance == null) {
                    instance = new MobileSdk();
                }
            }
        }
        return instance;
    }
}
