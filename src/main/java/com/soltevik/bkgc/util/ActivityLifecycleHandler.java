package com.soltevik.bkgc.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Process-wide activity lifecycle callbacks that App registers: counts the started activities in
 * DelayedDispatcher, so a payment left for another app is checked once the user comes back.
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DelayedDispatcher dispatcher = DelayedDispatcher.Holder.INSTANCE;
        dispatcher.activeCount++;
        DelayedDispatcher.onActiveChanged(dispatcher);
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DelayedDispatcher dispatcher = DelayedDispatcher.Holder.INSTANCE;
        dispatcher.activeCount--;
        DelayedDispatcher.onActiveChanged(dispatcher);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
