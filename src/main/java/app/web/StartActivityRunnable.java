/*
 * Holds a context and an intent so that startActivity can run later, e.g. when
 * WebJsBridge.openMallApp posts it to the UI thread.
 */
package app.web;

import android.content.Context;
import android.content.Intent;

public final class StartActivityRunnable implements Runnable {

    public final Context context;

    public final Intent intent;

    public StartActivityRunnable(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        context.startActivity(intent);
    }
}
