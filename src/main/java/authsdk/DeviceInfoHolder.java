/*
 * A SecurityCheckManager.CheckHandle tied to the manager that records, once at construction, the
 * operator AppRouter gives for manager.appContext.
 */
package authsdk;

import app.auth.AppRouter;
import app.auth.SecurityCheckManager;

public final class DeviceInfoHolder implements SecurityCheckManager.CheckHandle {
    public final AuthManager manager;
    public String operator;

    public DeviceInfoHolder(AuthManager manager) {
        this.manager = manager;
        operator = AppRouter.getInstance().getOperator(manager.appContext);
    }
}
