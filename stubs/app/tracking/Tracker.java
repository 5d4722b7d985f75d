// Stand-in for the analytics SDK (AppLog), which is not rebuilt: it keeps what the app sets and sends nothing.
package app.tracking;

import app.tracking.core.TrackerInstance;

/**
 * Entry of the install/event tracker that AppLogHelper drives (the app's wrapper of the ad
 * platform's AppLog SDK, which is not part of this build): one default instance, the user id of
 * the logged-in account, and whether the default instance has been initialised.
 */
public final class Tracker {

    public static final TrackerInstance instance = new TrackerInstance();

    /** Set (under the Tracker.class lock) once the default instance has been initialised. */
    public static boolean initialized;

    private Tracker() {
    }

    /** The account the following events belong to; null after logout. */
    public static void setUserId(String userId) {
        instance.userId = userId;
    }
}
