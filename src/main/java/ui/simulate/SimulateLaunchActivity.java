/*
 * Route-registered activity for "/simulateLaunch" that has no behavior beyond a DEFAULT_CODE
 * constant of 0.
 */
package ui.simulate;

import android.app.Activity;

import app.core.PageLifecycle;

import app.route.Route;

@Route(path = "/simulateLaunch", title = "圈选/埋点验证")
public final class SimulateLaunchActivity extends Activity implements PageLifecycle {

    public static final int DEFAULT_CODE = 0;
}
