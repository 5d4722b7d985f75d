package app.stats;

import app.cache.CryptoUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Aggregate for one groupId. count, total and items build up across reports. lastTime starts equal
 * to time and moves on each report.
 */
public final class EventRecord {
    public final String name;
    public final String groupId;
    public final int flags;
    public final long time;
    public long lastTime;
    public int count;
    public double total;
    public JSONArray items;
    public final JSONObject params;
    public final String label;

    public EventRecord(String str, String str2, int flags, long time, JSONObject jSONObject, String str3) {
        CryptoUtil.checkParameter(str, "name");
        CryptoUtil.checkParameter(str2, "groupId");
        this.name = str;
        this.groupId = str2;
        this.flags = flags;
        this.time = time;
        this.params = jSONObject;
        this.label = str3;
        this.lastTime = time;
    }
}
