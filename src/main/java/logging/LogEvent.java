package logging;

import java.util.List;

/**
 * One log call as handed to the appenders: when, from which logger tag and thread, level and type
 * (see {@link Logger}), the logger names plus call tags, the formatted message and any throwable.
 */
public final class LogEvent {
    public long timestamp;
    public String tag;
    public int level;
    public int type;
    public String threadName;
    public Throwable throwable;
    public List<String> names;
    public String message;
}
