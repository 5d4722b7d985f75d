/*
 * Runs one phone-info request on AuthManager's executor: it arms a timeout on a shared Timer, then
 * dispatches on Defaults.statusCode. Status 0 either reports a disabled account as 1032 or starts
 * auth through AuthReporter, and status 2 reports a result through OperateReporter. Any exception
 * is reported as 1014.
 */
package authsdk;

import app.auth.AppRouter;
import app.auth.AuthReporter;
import app.auth.OperateReporter;
import app.support.CacheStore;
import app.support.LogUtils;
import app.support.TimeoutTask;
import authstate.Defaults;
import app.util.StringUtils;

import android.os.SystemClock;

import java.util.Timer;

public final class PhoneInfoTask implements Runnable {
    public final AuthManager manager;
    public final int attempt;
    public final long startTime;
    public final long endTime;
    public final String reason;

    public PhoneInfoTask(AuthManager manager, long startTime, long endTime, String reason) {
        this.manager = manager;
        // Every task reports attempt 3, which is passed to TimeoutTask and to each reporter call.
        this.attempt = 3;
        this.startTime = startTime;
        this.endTime = endTime;
        this.reason = reason;
    }

    @Override
    public final void run() {
        try {
            int i = CacheStore.getInt(manager.appContext, "getPhoneInfoTimeOut", 4);
            String operator = AppRouter.getInstance().getOperator(manager.appContext);
            // Seconds from the cached getPhoneInfoTimeOut, default 4, turned into milliseconds:
            // the default arms the TimeoutTask 4000 ms after now.
            long j = i * 1000;
            int attempt = this.attempt;
            long uptime = SystemClock.uptimeMillis();
            long startTime = this.startTime;
            long endTime = this.endTime;

            // One Timer shared through LogUtils, created on first use and reused by later tasks.
            if (LogUtils.timer == null) {
                LogUtils.timer = new Timer();
            }
            LogUtils.timer.schedule(new TimeoutTask(operator, attempt, uptime, startTime,
                    endTime), j);
            // The timer is armed before this dispatch, so it fires for every status; values other
            // than 0 and 2 only arm it.
            int statusCode = Defaults.statusCode.get();
            if (statusCode == 0) {
                // Account disabled
                if (1 == CacheStore.getInt(manager.appContext, "accOff", 0)) {
                    OperateReporter.getInstance().reportError(1032,
                            AppRouter.getInstance().getOperator(manager.appContext),
                            StringUtils.formatMessage(1032, "用户被禁用", "用户被禁用"),
                            this.attempt, "1032", "check_error", 0, this.startTime, this.endTime, true);
                } else {
                    AuthReporter.getInstance().startAuth(this.attempt, this.startTime, this.endTime);
                }
            } else if (statusCode == 2) {
                OperateReporter.getInstance().reportResult(this.attempt, this.reason, this.startTime, this.endTime);
            }
        } catch (Exception e) {
            // Same report path as the 1032 case but with code 1014, the exception's simple name,
            // and false as the last flag.
            LogUtils.flush();
            e.printStackTrace();
            OperateReporter.getInstance().reportError(1014,
                    AppRouter.getInstance().getOperator(manager.appContext),
                    StringUtils.formatMessage(1014, e.getClass().getSimpleName(),
                            new StringBuilder("getPhoneInfoMethod--Exception_e=").append(e.toString()).toString()),
                    this.attempt, "1014", e.getClass().getSimpleName(), 0, this.startTime, this.endTime, false);
        }
    }
}
