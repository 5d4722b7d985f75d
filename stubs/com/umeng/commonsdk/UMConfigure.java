// Stand-in for the Umeng analytics SDK (not served, a service): init and the device-type constant the code uses; it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    /** Analytics are not collected here, so there is nothing to set up. */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
