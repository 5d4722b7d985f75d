/*
 * Groups reported values into EventRecord aggregates kept in an EventCache. Each report is posted
 * to the worker. There it builds a group id from the event name, the mode, an optional threshold
 * range label and the values of chosen parameter keys, then creates or updates that group's
 * record. All reading and writing of records happens inside posted tasks, so the worker decides
 * their order.
 */
package app.stats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.cache.CryptoUtil;
import app.function.Thunk;
import app.lang.VoidValue;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EventReporter implements EventSession {
    public final String eventName;
    /**
     * Bit flags: 16 enables range labels. The mode also becomes each new record's flags, where 2
     * adds to total and 8 collects raw values.
     */
    public final int mode;
    public final List<String> keys;
    public final List<Number> thresholds;
    public final EventCache cache;
    public final EventWorker worker;

    public EventReporter(String eventName, int mode, List<String> keys, List<? extends Number> thresholds, EventCache cache, EventWorker worker) {
        CryptoUtil.checkParameter(cache, "cache");
        CryptoUtil.checkParameter(worker, "worker");
        this.eventName = eventName;
        this.mode = mode;
        this.keys = keys;
        this.thresholds = (List<Number>) thresholds;
        this.cache = cache;
        this.worker = worker;
    }

    @Override // app.stats.EventSession
    public void report(final Object obj, final JSONObject jSONObject) {
        this.worker.post(new Thunk<VoidValue>() {
            @Override
            public VoidValue invoke() {
                StringBuilder sb;
                String groupId;
                String upper;
                EventReporter eventReporter = EventReporter.this;
                Object obj2 = obj;
                List<Number> list = eventReporter.thresholds;
                String label = null;
                // label "(lower,upper)" of the threshold range the value falls into
                if ((eventReporter.mode & 16) > 0 && list != null && !list.isEmpty() && (obj2 instanceof Number)) {
                    // lower keeps the last threshold not above the value, and the first threshold
                    // above it ends the walk as upper. With thresholds [10, 100], 42 gives
                    // "(10,100)", 5 gives "(,10)" and 500 gives "(100,+)". If the mode bit,
                    // thresholds or numeric value are missing, label stays null.
                    double doubleValue = ((Number) obj2).doubleValue();
                    Iterator<Number> it = list.iterator();
                    String lower = "";
                    while (true) {
                        if (it.hasNext()) {
                            double threshold = it.next().doubleValue();
                            if (!(doubleValue < threshold)) {
                                lower = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(threshold)}, 1));
                                CryptoUtil.checkValue(lower, "java.lang.String.format(format, *args)");
                            } else {
                                upper = String.format("%.0f", Arrays.copyOf(new Object[]{Double.valueOf(threshold)}, 1));
                                CryptoUtil.checkValue(upper, "java.lang.String.format(format, *args)");
                                break;
                            }
                        } else {
                            upper = "+";
                            break;
                        }
                    }
                    StringBuilder labelText = new StringBuilder();
                    labelText.append('(');
                    labelText.append(lower);
                    labelText.append(',');
                    labelText.append(upper);
                    labelText.append(')');
                    label = labelText.toString();
                }
                List<String> keyList = eventReporter.keys;
                String keyValues = null;
                if (keyList != null) {
                    // One entry per key, in order; a missing key, or no params at all, gives null.
                    List<Object> arrayList = new ArrayList<>(keyList.size());
                    for (String key : keyList) {
                        JSONObject params = jSONObject;
                        arrayList.add(params != null ? params.opt(key) : null);
                    }
                    StringBuilder joined = new StringBuilder();
                    joined.append("");
                    int joinedCount = 0;
                    for (Object item : arrayList) {
                        if (++joinedCount > 1) {
                            joined.append("-");
                        }
                        // A null item goes through append(CharSequence), which writes "null", so
                        // keys [a, b] with params {a: 1} join to "1-null".
                        if (item == null || item instanceof CharSequence) {
                            joined.append((CharSequence) item);
                        } else if (item instanceof Character) {
                            joined.append(((Character) item).charValue());
                        } else {
                            joined.append(String.valueOf(item));
                        }
                    }
                    joined.append("");
                    keyValues = joined.toString();
                    CryptoUtil.checkValue(keyValues, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
                }
                // The group id is name|mode|label|keyValues, and a null label or key list prints
                // as "null", for example "play|16|(10,100)|null".
                sb = new StringBuilder();
                sb.append(eventReporter.eventName);
                sb.append('|');
                sb.append(eventReporter.mode);
                sb.append('|');
                sb.append(label);
                sb.append('|');
                sb.append(keyValues);
                groupId = sb.toString();
                EventRecord record = eventReporter.cache.get(groupId);
                // A record missing from the cache is built here and stored afterwards; an existing
                // one is changed in place and passed to update.
                boolean isNew = record == null;
                if (isNew) {
                    String name = eventReporter.eventName;
                    int recordMode = eventReporter.mode;
                    long currentTimeMillis = System.currentTimeMillis();
                    JSONObject paramsCopy = null;
                    // Params are copied key by key into a new object, so later top-level changes
                    // by the caller do not reach the record; if the copy fails midway, the error
                    // is printed and the partial copy is kept.
                    if (jSONObject != null) {
                        paramsCopy = new JSONObject();
                        try {
                            Iterator<String> keys = jSONObject.keys();
                            while (keys.hasNext()) {
                                String next = keys.next();
                                paramsCopy.put(next, jSONObject.opt(next));
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    record = new EventRecord(name, groupId, recordMode, currentTimeMillis, paramsCopy, label);
                }
                record.count++;

                // record.flags decides aggregation here; it equals the current mode because the
                // mode is part of the group id.
                if ((record.flags & 2) > 0 && (obj2 instanceof Number)) {
                    double num = record.total;
                    record.total = num + ((Number) obj2).doubleValue();
                }
                if ((record.flags & 8) > 0) {
                    if (record.items == null) {
                        record.items = new JSONArray();
                    }
                    JSONArray jSONArray = record.items;
                    if (jSONArray != null) {
                        // The raw value is appended even when it is not a Number.
                        jSONArray.put(obj2);
                    }
                }
                // Set after counting, so lastTime marks this report.
                record.lastTime = System.currentTimeMillis();
                if (isNew) {
                    eventReporter.cache.store(groupId, record);
                }
                else {
                    eventReporter.cache.update(groupId, record);
                }
                return VoidValue.INSTANCE;
            }
        });
    }
}
