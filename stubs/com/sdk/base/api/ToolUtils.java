// Stand-in for China Telecom's one-key login SDK (not served, sign-in): clearCache; nothing is cached here since one-key login is unavailable.
package com.sdk.base.api;

import android.content.Context;

public final class ToolUtils {

    private ToolUtils() {
    }

    public static void clearCache(Context context) {
    }
}
