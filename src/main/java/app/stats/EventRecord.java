/*
 * Aggregate for one event group. The identity fields are fixed at creation, while count, total,
 * items and lastTime are changed by EventReporter on each report. lastTime starts equal to time,
 * the creation moment.
 */
package app.stats;

import app.cache.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventRecord {
    public final String name;
    public final String groupId;
    /**
     * Holds the session's mode bits: bit 2 makes reports add to total, and bit 8 collects raw
     * values in items.
     */
    public final int flags;
    public final long time;
    public long lastTime;
    public int count;
    public double total;
    public JSONArray items;
    public final JSONObject params;
    public final String label;

    public EventRecord(String name, String groupId, int flags, long time, JSONObject params, String label) {
        CryptoUtil.checkParameter(name, "name");
        CryptoUtil.checkParameter(groupId, "groupId");
        this.name = name;
        this.groupId = groupId;
        this.flags = flags;
        this.time = time;
        this.params = params;
        this.label = label;
        this.lastTime = time;
    }
}
