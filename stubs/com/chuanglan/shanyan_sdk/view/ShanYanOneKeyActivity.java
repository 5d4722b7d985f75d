// Stand-in for the Shanyan one-key login SDK (not served, sign-in): its login page; one-key login is unavailable here, so it is never opened and holds no activity.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

import java.lang.ref.WeakReference;

public class ShanYanOneKeyActivity extends Activity {

    /** The login page while it is open (never here); the app closes it through this. */
    public static WeakReference<Activity> currentActivity;
}
