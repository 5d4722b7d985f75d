/*
 * Creates EventSession objects from a name, mode, key list and thresholds, the same inputs
 * EventReporter takes, and accepts an event handler.
 */
package app.stats;

import java.util.List;

public interface EventTracker {
    int DEFAULT_LEVEL = 0;

    void setHandler(EventHandler eventHandler);

    EventSession createSession(String str, int mode, List<String> list, List<? extends Number> list2);
}
