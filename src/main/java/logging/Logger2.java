/*
 * Concrete Logger whose methods only pick a level, a type number and defaults, then call one
 * another until one reaches AbstractLogger.log. For example, warn passes level 0 and no tags to
 * logWarnAt, which calls log with type 3 and no throwable. It also holds the shared instance
 * returned by getLogger.
 */
package logging;

import java.util.List;

public class Logger2 extends AbstractLogger {
    /**
     * getLogger calls get, which bypasses create; both paths yield a BroadcastLogger.
     */
    public static final LazyValue lazy = new LazyValue() {
        @Override
        public Object create(Object... args) {
            return new BroadcastLogger();
        }
    };

    /**
     * Every call after the first returns the same stored BroadcastLogger.
     */
    public static Logger getLogger() {
        return (Logger) lazy.get();
    }

    @Override
    public final void error(String message, Throwable throwable, Object... args) {
        // The chain is errorWithTags, then logAtWithThrowable with level 0, then log with type 4.
        errorWithTags(null, message, throwable, args);
    }

    @Override
    public final void debug(String message, Object... args) {
        logAt(0, null, message, args);
    }

    @Override
    public final void logAt(int level, List<String> tags, String message, Object... args) {
        log(level, 1, tags, null, message, args);
    }

    @Override
    public final void logAtLevel(int level, List<String> tags, String message, Object... args) {
        logAtWithThrowable(level, tags, message, null, args);
    }

    @Override
    public final void assertFailed(Object... args) {
        // The template holds one {}, so only the first argument shows; any others are dropped.
        String message = "[Assert failed] {}";
        log(0, 5, null, null, message, args);
    }

    @Override
    public final void debugWithTags(List<String> tags, String message, Object... args) {
        logAt(0, tags, message, args);
    }

    @Override
    public final void trace(String message, Object... args) {
        // Passes level 1 through logAtLevel, so the call ends in log with type 4 and a null
        // throwable.
        logAtLevel(1, null, message, args);
    }

    @Override
    public final void logEvent(List tags, Object... args) {
        errorWithTags(tags, "Event is null", null, args);
    }

    @Override
    public final void logAtWithThrowable(int level, List<String> tags, String message, Throwable throwable, Object... args) {
        log(level, 4, tags, throwable, message, args);
    }

    @Override
    public final void verboseWithTags(List<String> tags, String message, Object... args) {
        // Calls log directly with level 0 and type 2.
        log(0, 2, tags, null, message, args);
    }

    @Override
    public final void warnWithTags(List<String> tags, String message, Object... args) {
        logWarnAt(0, tags, message, args);
    }

    public final void warn(String message, Object... args) {
        logWarnAt(0, null, message, args);
    }

    @Override
    public final void errorWithTags(List<String> tags, String message, Throwable throwable, Object... args) {
        logAtWithThrowable(0, tags, message, throwable, args);
    }

    @Override
    public final void logAtThrowable(int level, String message, Throwable throwable, Object... args) {
        logAtWithThrowable(level, null, message, throwable, args);
    }

    @Override
    public final void info(String message, Object... args) {
        logAt(1, null, message, args);
    }

    @Override
    public final void warnOnUiThread(Object... args) {
        // Unlike warn, this passes level 1 to logWarnAt.
        logWarnAt(1, null, "can't run in ui thread", args);
    }

    @Override
    public final void logWarnAt(int level, List<String> tags, String message, Object... args) {
        log(level, 3, tags, null, message, args);
    }
}
