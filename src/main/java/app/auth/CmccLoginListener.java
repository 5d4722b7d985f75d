/*
 * Receives the helper's loginAuth result and turns it into one outcome. A non-empty token under
 * resultCode 103000 goes to AuthManager.buildAndSendToken. Other results become failures 1003 or
 * 1007, thrown exceptions become 1014, and code 200020 returns with no report at all. After
 * failure reports other than the empty-token case, the auth activity is closed when quitOnFail is
 * set and the helper exists.
 */
package app.auth;

import com.cmic.gen.sdk.auth.GenTokenListener;

import org.json.JSONObject;

import app.cache.CryptoUtil;
import app.support.CacheStore;
import app.util.StringUtils;

public final class CmccLoginListener implements GenTokenListener {
    public final AuthManager authManager;
    public final String operator;
    /**
     * Passed to buildAndSendToken as quitOnFinish; also decides whether failures close the auth
     * activity.
     */
    public final boolean quitOnFail;
    /**
     * These three start times are captured by the caller and forwarded unchanged to every report.
     */
    public final long uptimeStart;
    public final long processStart;
    public final long wallClockStart;

    public CmccLoginListener(AuthManager authManager, String operator, boolean quitOnFail,
                             long uptimeStart, long processStart, long wallClockStart) {
        this.authManager = authManager;
        this.operator = operator;
        this.quitOnFail = quitOnFail;
        this.uptimeStart = uptimeStart;
        this.processStart = processStart;
        this.wallClockStart = wallClockStart;
    }

    @Override
    public final void onGetTokenComplete(int code, JSONObject response) {
        try {
            if (response != null) {
                if (response.has("resultCode")) {
                    int resultCode = response.optInt("resultCode");
                    // Both the token key and code 103000 are needed; 103000 without a token key
                    // falls to the else-if and is reported as 1003.
                    if (response.has("token") && resultCode == 103000) {
                        String accessToken = response.optString("token");
                        if (StringUtils.isNotEmpty(accessToken)) {
                            // The flag becomes the second character of the final token: "1" when
                            // cmccSwitch is 1 (its default), otherwise "5".
                            if (1 == CacheStore.getInt(this.authManager.context, "cmccSwitch", 1)) {
                                AuthManager.buildAndSendToken(authManager, operator, "1", accessToken, quitOnFail, uptimeStart, processStart, wallClockStart);
                            } else {
                                AuthManager.buildAndSendToken(authManager, operator, "5", accessToken, quitOnFail, uptimeStart, processStart, wallClockStart);
                            }
                        } else {
                            // An empty token is a 1003 failure; this branch does not close the
                            // auth activity.
                            this.authManager.reportFailure(1003, operator, StringUtils.formatMessage(resultCode, CryptoUtil.getResultMessage(response), "loginAuth()" + response.toString()), "" + resultCode, CryptoUtil.getResultMessage(response), this.uptimeStart, this.processStart, this.wallClockStart);
                        }
                        return;
                    } else if (resultCode != 102101 && resultCode != 102102 && resultCode != 102103 && resultCode != 200025 && resultCode != 102507) {
                        if (resultCode == 200020) {
                            return;
                        }

                        this.authManager.reportFailure(1003, this.operator, StringUtils.formatMessage(resultCode, CryptoUtil.getResultMessage(response), "loginAuth()" + response.toString()), "" + resultCode, CryptoUtil.getResultMessage(response), this.uptimeStart, this.processStart, this.wallClockStart);

                        if (!this.quitOnFail) {
                            return;
                        }

                        if (this.authManager.authHelper == null) {
                            return;
                        }

                        this.authManager.authHelper.quitAuthActivity();
                        return;
                    }

                    this.authManager.reportFailure(1007, this.operator, StringUtils.formatMessage(resultCode, CryptoUtil.getResultMessage(response), "loginAuth()" + response.toString()), "" + resultCode, CryptoUtil.getResultMessage(response), this.uptimeStart, this.processStart, this.wallClockStart);
                    if (!this.quitOnFail) {
                        return;
                    }

                    if (this.authManager.authHelper == null) {
                        return;
                    }

                    this.authManager.authHelper.quitAuthActivity();
                    return;
                }

                // A response without resultCode is a 1003 failure carrying the response text.
                this.authManager.reportFailure(1003, this.operator, StringUtils.formatMessage(1003, CryptoUtil.getResultMessage(response), "loginAuth()" + response.toString()), "1003", CryptoUtil.getResultMessage(response), this.uptimeStart, this.processStart, this.wallClockStart);
                if (!this.quitOnFail) {
                    return;
                }

                if (this.authManager.authHelper == null) {
                    return;
                }

                this.authManager.authHelper.quitAuthActivity();
                return;
            }

            // Reached only for a null response, so the message is fixed text.
            this.authManager.reportFailure(1003, this.operator, StringUtils.formatMessage(1003, "SDK获取token失败", "SDK获取token失败"), "1003", "SDK获取token失败", this.uptimeStart, this.processStart, this.wallClockStart);
            if (!this.quitOnFail) {
                return;
            }

            if (this.authManager.authHelper == null) {
                return;
            }

            this.authManager.authHelper.quitAuthActivity();
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown anywhere above, including inside the reports, end here as 1014.
            this.authManager.reportFailure(1014, this.operator, StringUtils.formatMessage(1014, e.getClass().getSimpleName(), "mCMCCLoginMethod--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(), this.uptimeStart, this.processStart, this.wallClockStart);
            if (this.quitOnFail && this.authManager.authHelper != null) {
                this.authManager.authHelper.quitAuthActivity();
            }
        }

    }
}
