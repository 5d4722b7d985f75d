/*
 * Handles the JSON reply of a carrier pre-fetch request. A zero result code whose nested
 * resultData holds a non-empty mobile and accessCode is cached with an expiry time and reported as
 * success. Every other outcome goes to the shared reporter as a failure. The constructor stores
 * the request context that each report reuses, including the start uptime from which every elapsed
 * duration is computed.
 */
package app.auth;

import android.os.SystemClock;

import com.unikuwei.mianmi.account.shield.ResultListener;

import org.json.JSONObject;

import app.support.CacheStore;
import app.util.StringUtils;

public final class CuccPreFetchListener implements ResultListener {
    /**
     * This is a SystemClock.uptimeMillis reading, so each report's duration is the uptime at
     * callback minus this value.
     */
    public final long startUptime;
    public final long preTimeMs;
    public final OperateReporter reporter;
    public final int operateType;
    public final long timeoutMs;
    public final String requestId;
    public final String prefix;

    public CuccPreFetchListener(OperateReporter reporter, String prefix, String requestId, int operateType, long startUptime, long timeoutMs, long preTimeMs) {
        this.reporter = reporter;
        this.prefix = prefix;
        this.requestId = requestId;
        this.operateType = operateType;
        this.startUptime = startUptime;
        this.timeoutMs = timeoutMs;
        this.preTimeMs = preTimeMs;
    }

    @Override // com.unikuwei.mianmi.account.shield.ResultListener
    public final void onResult(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            int resultCode = json.optInt("resultCode");
            String resultData = json.optString("resultData");
            String resultMsg = json.optString("resultMsg");
            if (resultCode == 0) {
                // A zero code with an empty resultData is still failure 1023.
                if (!StringUtils.isNotEmpty(resultData)) {
                    this.reporter.reportFailure(1023, this.requestId, StringUtils.formatMessage(resultCode, resultMsg, jsonStr), this.operateType, resultCode + "", resultMsg, SystemClock.uptimeMillis() - this.startUptime, this.timeoutMs, this.preTimeMs, false);
                    return;
                }
                // resultData is itself a JSON string and is parsed a second time; malformed
                // content throws and is reported as 1014 by the catch below.
                JSONObject dataJson = new JSONObject(resultData);
                String mobile = dataJson.optString("mobile");
                String accessCode = dataJson.optString("accessCode");
                if (!StringUtils.isNotEmpty(mobile) || !StringUtils.isNotEmpty(accessCode)) {
                    this.reporter.reportFailure(1023, this.requestId, StringUtils.formatMessage(resultCode, resultMsg, jsonStr), this.operateType, resultCode + "", resultMsg, SystemClock.uptimeMillis() - this.startUptime, this.timeoutMs, this.preTimeMs, false);
                    return;
                }
                // The expiry is in seconds and defaults to 1800: 1800 gives timeend = now +
                // 1,800,000 ms. It uses the wall clock, unlike the uptime-based durations.
                long f = CacheStore.getLong(this.reporter.context, "cuccPreFlag", 1800L);
                CacheStore.putLong(this.reporter.context, "timeend", System.currentTimeMillis() + (f * 1000));
                CacheStore.putString(this.reporter.context, "cucc_fakeMobile", mobile);
                // The cached access code carries the prefix given at construction.
                CacheStore.putString(this.reporter.context, "cucc_accessCode", this.prefix + accessCode);
                this.reporter.reportSuccess(this.requestId, StringUtils.formatMessage(1022, resultMsg, "预取号成功"), this.requestId, this.operateType, SystemClock.uptimeMillis() - this.startUptime, this.timeoutMs, this.preTimeMs, false, resultMsg);
                return;
            }
            // Any nonzero result code ends here as 1023, carrying the raw reply.
            this.reporter.reportFailure(1023, this.requestId, StringUtils.formatMessage(resultCode, resultMsg, jsonStr), this.operateType, resultCode + "", resultMsg, SystemClock.uptimeMillis() - this.startUptime, this.timeoutMs, this.preTimeMs, false);
        } catch (Exception e) {
            e.printStackTrace();
            this.reporter.reportFailure(1014, this.requestId, StringUtils.formatMessage(1014, e.getClass().getSimpleName(), new StringBuilder("mOperatePreCUCC--Exception_e=").append(e.toString()).toString()), this.operateType, "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - this.startUptime, this.timeoutMs, this.preTimeMs, false);
        }
    }
}
