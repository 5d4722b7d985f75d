/*
 * Listener registered by AuthManager.initialize on the separate app.auth.AuthManager; it only
 * holds the manager.
 */
package authsdk;


public final class TokenAdapter implements app.auth.AuthManager.AuthListener {
    public final AuthManager manager;

    public TokenAdapter(AuthManager manager) {
        this.manager = manager;
    }
}
