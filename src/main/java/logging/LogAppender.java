/*
 * Callback that receives each dispatched LogEvent.
 */
package logging;

public interface LogAppender {
    /**
     * 将日志事件追加到目标输出
     */
    void append(LogEvent logEvent);
}
