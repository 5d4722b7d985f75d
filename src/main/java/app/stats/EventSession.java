package app.stats;

import org.json.JSONObject;

/**
 * One aggregated event as EventTracker.createSession hands it out: each report adds a value with
 * its params (EventReporter).
 */
public interface EventSession {
    void report(Object value, JSONObject params);
}
