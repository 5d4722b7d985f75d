// Stand-in for the analytics SDK (AppLog), which is not rebuilt: it keeps what the app sets and sends nothing.
package app.tracking.core;

import android.app.Activity;
import android.app.Application;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.tracking.TrackerConfig;

/**
 * One tracker: after {@link #init} it records the events the app reports, with the current user
 * id. This build sends nothing anywhere; the events stay in memory and go to the log when the
 * config enables logging.
 */
public final class TrackerInstance {
    public boolean enabled;
    public volatile String userId;
    public TrackerConfig config;
    public Application application;
    /** Recorded events, oldest first: name, params and the user id at that moment. */
    public final List<Object[]> events = new ArrayList<>();

    public void init(Application application, TrackerConfig config, Activity activity) {
        this.application = application;
        this.config = config;
    }

    /** Records an event when the instance is enabled, initialised and tracks events. */
    public void onEvent(String name, JSONObject params, int eventType) {
        if (!enabled || config == null || !config.eventTrackEnabled) {
            return;
        }
        synchronized (events) {
            events.add(new Object[]{name, params, userId});
        }
        if (config.logEnabled && config.logger != null) {
            config.logger.log("event " + name + " " + params + " uid=" + userId);
        }
    }
}
