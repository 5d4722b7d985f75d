/*
 * Logging contract made of convenience entry points. In Logger2 each of them ends in one log call
 * with a level, a numeric type, optional tags, an optional throwable and a template whose {}
 * placeholders take the trailing arguments.
 */
package logging;

import java.util.List;

public interface Logger {

    void debug(String message, Object... args);

    void error(String message, Throwable throwable, Object... args);

    void info(String message, Object... args);

    void logAt(int level, List<String> tags, String message, Object... args);

    void logWarnAt(int level, List<String> tags, String message, Object... args);

    void logAtLevel(int level, List<String> tags, String message, Object... args);

    void assertFailed(Object... args);

    void debugWithTags(List<String> tags, String message, Object... args);

    void trace(String message, Object... args);

    /**
     * Takes no message; Logger2 supplies a fixed one, so the arguments do not appear in the text.
     */
    void logEvent(List tags, Object... args);

    void logAtWithThrowable(int level, List<String> tags, String message, Throwable throwable, Object... args);

    void verboseWithTags(List<String> tags, String message, Object... args);

    void warnWithTags(List<String> tags, String message, Object... args);

    void errorWithTags(List<String> tags, String message, Throwable throwable, Object... args);

    void logAtThrowable(int level, String message, Throwable throwable, Object... args);

    void warnOnUiThread(Object... args);
}
