/*
 * Listener that AuthManager.initialize registers on OperateReporter; it only holds the manager.
 */
package authsdk;

import app.auth.OperateReporter;

public final class CarrierAdapter implements OperateReporter.Listener {
    public final AuthManager manager;

    public CarrierAdapter(AuthManager manager) {
        this.manager = manager;
    }
}
