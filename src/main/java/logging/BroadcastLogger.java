/*
 * Logger variant that builds an event with no tag and sends it to the anonymous appenders and then
 * to every named appender, not just the one a tag would select.
 */
package logging;

import java.util.Collection;
import java.util.List;

public final class BroadcastLogger extends Logger2 {

    /**
     * 不带tag，将事件分发给所有具名添加器
     */
    @Override
    public final void log(int level, int type, List<String> tags, Throwable throwable, String message, Object... args) {
        if (!LogDispatcher.isIdle()) {
            LogEvent logEvent = new LogEvent();
            logEvent.timestamp = System.currentTimeMillis();
            logEvent.level = level;
            logEvent.type = type;
            logEvent.threadName = Thread.currentThread().getName();
            logEvent.throwable = throwable;
            logEvent.names = mergeNames(tags);
            logEvent.message = format(message, args);
            LogDispatcher.dispatch(logEvent);
            // Each named appender gets the same event object; appenders added or removed during
            // the loop may or may not be visited, as the map's view is weakly consistent.
            for (LogAppender logAppender : (Collection<LogAppender>) LogDispatcher.namedAppenders.values()) {
                logAppender.append(logEvent);
            }
        }
    }
}
