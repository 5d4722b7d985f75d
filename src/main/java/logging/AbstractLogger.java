/*
 * Base logger that turns a message template and its arguments into a LogEvent and hands it to
 * LogDispatcher. log fills the event with the time, tag, level, type, thread name, throwable,
 * merged names and formatted text. It sends the event to every anonymous appender, then to the
 * named appender registered under this logger's tag, if there is one.
 */
package logging;


import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbstractLogger implements Logger {

    public static final ConcurrentHashMap loggers = new ConcurrentHashMap();
    /**
     * Names attached to events; the constructor seeds it with one entry, "logger@" followed by
     * hashCode().
     */
    public final ArrayList names = new ArrayList();
    public String tag;

    public AbstractLogger() {
        names.add(new StringBuilder("logger@").append(hashCode()).toString());
    }

    /**
     * 将消息中的"{}"依次替换为参数
     */
    public final String format(String msg, Object... args) {
        String result = msg;
        try {
            StringBuilder stringBuilder = new StringBuilder();
            // Scanning runs only when there is at least one argument and a placeholder; otherwise
            // the template is copied unchanged. Example: "a{}b{}" with the single argument 1 gives
            // "a1b", because the second {} has no argument left and appends nothing.
            if (args.length != 0 && result.contains("{}")) {
                int length = result.length();
                int argIndex = 0;
                for (int index = 0; index < length; index++) {
                    char charAt = result.charAt(index);
                    // 末尾字符之后视为空格
                    char next = index < length - 1 ? result.charAt(index + 1) : ' ';
                    if (charAt == '{' && next == '}') {
                        if (argIndex < args.length) {
                            int nextIndex = argIndex + 1;
                            Object arg = args[argIndex];
                            stringBuilder.append(arg != null ? arg.toString() : "");
                            argIndex = nextIndex;
                        }
                        // Skips the closing brace so it is not copied into the output.
                        index++;
                    } else {
                        stringBuilder.append(charAt);
                    }
                }
            } else {
                stringBuilder.append(result);
            }
            result = stringBuilder.toString();
        } catch (Throwable ignored) {
        }
        // Any exception, such as a null args array or a null template with arguments, is swallowed
        // and the template is returned as given; a null template with no arguments comes back as
        // the string "null".
        return result;
    }

    public void log(int level, int type, List<String> tags, Throwable throwable, String message, Object... args) {
        // No event is built while both appender collections are empty.
        if (!LogDispatcher.isIdle()) {
            LogEvent event = new LogEvent();
            event.timestamp = System.currentTimeMillis();
            event.tag = tag;
            event.level = level;
            event.type = type;
            event.threadName = Thread.currentThread().getName();
            event.throwable = throwable;
            event.names = mergeNames(tags);
            event.message = format(message, args);
            LogDispatcher.dispatch(event);
            String name = tag;
            LogAppender namedAppender;
            // The tag selects at most one named appender; a null or empty tag skips the lookup.
            if (name != null && name.length() > 0) {
                namedAppender = (LogAppender) LogDispatcher.namedAppenders.get(name);
            } else {
                namedAppender = null;
            }
            if (namedAppender != null) {
                namedAppender.append(event);
            }
        }
    }

    public final List<String> mergeNames(List<String> list) {
        // With no extra tags the logger's own names list is returned, not a copy, so appenders
        // share it; otherwise a new list holds the names followed by the tags.
        if (list == null || list.size() <= 0) {
            return names;
        }
        List<String> merged = new ArrayList();
        merged.addAll(names);
        merged.addAll(list);
        return merged;
    }
}
