/*
 * Listener that AuthManager.initialize registers on AuthReporter; it only holds the manager.
 */
package authsdk;

import app.auth.AuthReporter;

public final class ConfigAdapter implements AuthReporter.Listener {
    public final AuthManager manager;

    public ConfigAdapter(AuthManager manager) {
        this.manager = manager;
    }
}
