package app.auth;

import android.content.Context;


/**
 * Holder of the context and app key of the one-key login SDK copy's config requests; authsdk.AuthManager fills it in at init.
 */
public final class AuthConfigHolder {

    private static volatile AuthConfigHolder instance;

    public Context context;
    public String appKey;

    public static AuthConfigHolder getInstance() {
        if (instance == null) {
            synchronized (AuthConfigHolder.class) {
                if (instance == null) {
                    instance = new AuthConfigHolder();
                }
            }
        }
        return instance;
    }
}
