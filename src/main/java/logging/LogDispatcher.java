/*
 * Static registry of appenders: a set of anonymous ones that receive every event, and a map of
 * named ones that loggers look up by tag or, in BroadcastLogger, iterate in full.
 */
package logging;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 日志（事件）分发器
 *      负责管理和分发日志
 *      用两个集合存放添加器
 *        分别用于存储匿名和有名称的LogAppender
 */
public final class LogDispatcher {
    /** 用于保存LogAppender的set集合（"匿名添加器”）*/
    public static final CopyOnWriteArraySet<LogAppender> appenders = new CopyOnWriteArraySet();
    /** 用于保存LogAppender的map集合（“有名称的添加器”）*/
    public static final ConcurrentHashMap namedAppenders = new ConcurrentHashMap();

    /**
     * 判断两个添加器集合是否都为空
     *
     * @return 是否都为空
     */
    public static boolean isIdle() {
        // Loggers call this first and skip building events when it returns true.
        return appenders.isEmpty() && namedAppenders.isEmpty();
    }

    /**
     * 日志（事件）分发给匿名添加器
     *
     * @param logEvent 日志实例
     */
    public static void dispatch(LogEvent logEvent) {
        // The copy-on-write set lets appenders be added or removed while a dispatch iterates a
        // stable snapshot.
        if (!appenders.isEmpty()) {
            for (LogAppender appender : appenders) {
                appender.append(logEvent);
            }
        }
    }
}
