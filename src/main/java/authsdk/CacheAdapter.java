/*
 * Listener that AuthManager.initialize registers on OneKeyLoginManager; it only holds the manager.
 */
package authsdk;

import app.auth.OneKeyLoginManager;

public final class CacheAdapter implements OneKeyLoginManager.Listener {
    public final AuthManager manager;

    public CacheAdapter(AuthManager manager) {
        this.manager = manager;
    }
}
