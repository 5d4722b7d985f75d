// Stand-in for the analytics SDK (AppLog), which is not rebuilt: it keeps what the app sets and sends nothing.
package app.tracking;

import app.tracking.log.DefaultLogger;

/**
 * Settings of a tracker instance: the channel it reports under and the switches AppLogHelper sets.
 */
public final class TrackerConfig {
    public final String channel;
    public DefaultLogger logger;
    public boolean oaidEnabled;
    public boolean playEnabled;
    public boolean androidIdEnabled;
    public boolean macEnabled;
    public boolean logEnabled;
    public boolean eventTrackEnabled;
    public boolean autoStart;
    public boolean autoTrackEnabled;
    public boolean imeiEnabled;
    public boolean abEnabled;
    /** Name of the local store of pending events. */
    public String storeName;

    public TrackerConfig(String channel) {
        this.channel = channel;
    }
}
