/*
 * Timer task that, when it fires, reports error 1011 through OperateReporter, but only while
 * Defaults.running still reads true. If the flag has already been cleared, the run does nothing.
 * The operator, attempt, start and end times given to the constructor go into the report
 * unchanged.
 */
package app.support;

import java.util.TimerTask;

import app.auth.OperateReporter;
import app.util.StringUtils;
import authstate.Defaults;

/**
 * Time-out of a phone-info request (scheduled by PhoneInfoTask): a request still running when it
 * fires ends with 1011.
 */
public final class TimeoutTask extends TimerTask {
    public final String operator;
    public final int attempt;
    public final long uptime;
    public final long startTime;
    public final long endTime;

    public TimeoutTask(String operator, int attempt, long uptime, long startTime, long endTime) {
        this.operator = operator;
        this.attempt = attempt;
        this.uptime = uptime;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public void run() {
        if (Defaults.running.get()) {
            OperateReporter.getInstance().reportError(1011, operator,
                    StringUtils.formatMessage(1011, "获取号码超时", "getPhoneInfo timeout"),
                    attempt, "1011", "timeout", 0, startTime, endTime, false);
        }
    }
}
