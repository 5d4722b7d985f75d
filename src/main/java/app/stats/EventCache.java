/*
 * Store of EventRecord by group id string; EventReporter calls store for a new group and update
 * for a record it got back from get.
 */
package app.stats;

import java.util.List;

public interface EventCache  {
    void clear();

    void store(String str, EventRecord eventRecord);

    EventRecord get(String str);

    List<EventRecord> getAll();

    void update(String str, EventRecord eventRecord);
}
