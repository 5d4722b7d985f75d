/*
 * Handles the result of a helper pre-fetch for an OperateReporter. Code 103000 reports success as
 * 1022 and stores an expiry time; any other code, or a response without resultCode, reports 1023;
 * exceptions report 1014. Durations are computed here as now minus uptimeStart, while processStart
 * and wallClockStart pass through unchanged.
 */
package app.auth;

import android.os.SystemClock;

import com.cmic.gen.sdk.auth.GenTokenListener;

import org.json.JSONObject;

import app.cache.CryptoUtil;
import app.support.CacheStore;
import app.util.StringUtils;

public final class CmccPreLoginListener implements GenTokenListener {
    public final OperateReporter authManager;
    public final String operator;
    /**
     * Forwarded unchanged to every report.
     */
    public final int type;
    public final long uptimeStart;
    public final long processStart;
    public final long wallClockStart;

    public CmccPreLoginListener(OperateReporter authManager, String operator, int type, long uptimeStart, long processStart, long wallClockStart) {
        this.authManager = authManager;
        this.operator = operator;
        this.type = type;
        this.uptimeStart = uptimeStart;
        this.processStart = processStart;
        this.wallClockStart = wallClockStart;
    }

    @Override
    public final void onGetTokenComplete(int code, JSONObject response) {
        try {
            if (response != null && response.has("resultCode")) {
                int resultCode = response.optInt("resultCode");
                if (resultCode == 103000) {
                    this.authManager.reportSuccess(this.operator, StringUtils.formatMessage(1022, "预取号成功", "预取号成功"), this.operator, this.type, SystemClock.uptimeMillis() - this.uptimeStart, this.processStart, this.wallClockStart, false, "预取号成功");
                    // Expiry is now plus cmccPreFlag seconds; the default 3600 gives now +
                    // 3,600,000 ms. It is written after reportSuccess, and the token-building
                    // paths reset it to 0.
                    long preFlag = CacheStore.getLong(this.authManager.context, "cmccPreFlag", 3600L);
                    CacheStore.putLong(this.authManager.context, "timeend", preFlag * 1000L + System.currentTimeMillis());
                } else {
                    // The helper's own resultCode is sent as the error-code string while the
                    // report code stays 1023.
                    this.authManager.reportFailure(1023, this.operator, StringUtils.formatMessage(resultCode, CryptoUtil.getResultMessage(response), "getPhoneInfo()" + response.toString()), this.type, resultCode + "", CryptoUtil.getResultMessage(response), SystemClock.uptimeMillis() - this.uptimeStart, this.processStart, this.wallClockStart, false);
                }
            } else {
                // Also covers a null response, where the message text ends in
                // "getPhoneInfo()null".
                this.authManager.reportFailure(1023, this.operator, StringUtils.formatMessage(1023, "预取号失败", "getPhoneInfo()" + (response != null ? response.toString() : null)), this.type, "1023", "预取号失败", SystemClock.uptimeMillis() - this.uptimeStart, this.processStart, this.wallClockStart, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
            this.authManager.reportFailure(1014, this.operator, StringUtils.formatMessage(1014, e.getClass().getSimpleName(), "mOperatePreCMCC--Exception_e=" + e.toString()), this.type, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - this.uptimeStart, this.processStart, this.wallClockStart, false);
        }

    }
}
