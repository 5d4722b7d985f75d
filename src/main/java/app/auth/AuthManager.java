/*
 * Drives one-key login. startOpenLoginAuth claims the shared Defaults.canStart guard and runs an
 * operator-specific start on the given executor. openLoginAuth rate-limits auth-page requests
 * before handing off to the SDK's getPhoneInfo. Operator paths either reuse cached access codes
 * through OneKeyLoginManager or call the helper's loginAuth with a CmccLoginListener, whose
 * success comes back to buildAndSendToken. Most outcomes end in reportSuccess or reportFailure,
 * which act only when a listener is set. They route to the adapter's finishLogin or, while
 * Defaults.fromCache is set, to the token callback plus ReportManager.
 */
package app.auth;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import app.cache.CryptoUtil;
import authstate.Defaults;
import authsdk.TokenAdapter;
import app.support.CacheStore;
import app.util.StringUtils;

import com.cmic.gen.sdk.auth.GenAuthnHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public final class AuthManager {
    /**
     * Holds the singleton built by getInstance; volatile so the unlocked first check there sees a
     * fully constructed instance.
     */
    public static volatile AuthManager instance;
    public Context context;
    public GenAuthnHelper authHelper;
    /**
     * Must be a TokenAdapter: reportSuccess and reportFailure cast it, and they do nothing while
     * it is null.
     */
    public AuthListener listener;
    /**
     * Key source for CryptoUtil.deriveKeyMaterial; the derived string must be at least 16
     * characters or the split in buildAndSendToken throws and is reported as 1014.
     */
    public String cryptoKey;

    /**
     * Wraps a helper access token into the app's token string: the payload JSON is AES-encrypted,
     * Base64-encoded and prefixed, then passed to reportSuccess. The three trailing times flow
     * through unchanged as startTime, reportTime and currentTime. Any exception becomes failure
     * 1014. In both outcomes the auth activity is closed when quitOnFinish is set and the helper
     * exists.
     */
    public static void buildAndSendToken(AuthManager authManager, String operator, String tokenFlag, String accessToken,
                                         boolean quitOnFinish, long uptimeStart, long processStart, long wallClockStart) {
        try {
            String appId = CacheStore.getString(authManager.context, "appId", "");
            String accountFlag = CacheStore.getString(authManager.context, "accountFlag", "");
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("ap", appId);
            jsonObj.put("tk", accessToken);
            jsonObj.put("dd", CacheStore.getString(authManager.context, "DID", ""));
            jsonObj.put("ud", CacheStore.getString(authManager.context, "uuid", ""));
            jsonObj.put("vs", "2.3.4.3");
            jsonObj.put("tp", "0");
            // The derived string is split after 16 characters; the first part and the remainder
            // are the two cipher arguments of aesEncrypt.
            String key = CryptoUtil.deriveKeyMaterial(authManager.cryptoKey);
            String cipherPart1 = key.substring(0, 16);
            String cipherPart2 = key.substring(16);
            // Flags 11 are Base64.URL_SAFE | NO_WRAP | NO_PADDING (8 + 2 + 1), so the text has no
            // line breaks, no '=' padding and no '+' or '/'.
            String encodedToken = Base64.encodeToString(CryptoUtil.aesEncrypt(jsonObj.toString().getBytes("utf-8"), cipherPart1, cipherPart2), 11);
            // Example: tokenFlag "1", appId "ab" and accountFlag "1" give "A1ab-<base64>"; any
            // other accountFlag gives "A1-<base64>".
            JSONObject resultObj = new JSONObject();
            // With the account flag set, the app id is embedded in the token prefix
            resultObj.put("token", StringUtils.isNotEmpty(accountFlag) && "1".equals(accountFlag)
                    ? "A" + tokenFlag + appId + "-" + encodedToken
                    : "A" + tokenFlag + "-" + encodedToken);
            // Resets the expiry time that the pre-fetch success path in CmccPreLoginListener
            // writes, once a token has been produced.
            CacheStore.putLong(authManager.context, "timeend", 0L);
            authManager.reportSuccess(operator, resultObj.toString(), uptimeStart, processStart, wallClockStart);
            if (quitOnFinish) {
                GenAuthnHelper helper = authManager.authHelper;
                if (helper != null) {
                    helper.quitAuthActivity();
                }
            }
        } catch (Exception e) {
            authManager.reportFailure(1014, operator,
                    StringUtils.formatMessage(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()),
                    "1014", e.getClass().getSimpleName(), uptimeStart, processStart, wallClockStart);
            if (quitOnFinish) {
                GenAuthnHelper helper = authManager.authHelper;
                if (helper != null) {
                    helper.quitAuthActivity();
                }
            }
        }
    }

    /**
     * Helper-based path. It notifies the SDK that login has started, sets the helper timeout from
     * the cached seconds value and calls loginAuth with the cached credentials. The result arrives
     * later in CmccLoginListener, which carries the three start times on. Example:
     * openLoginAuthTimeOut unset gives 4, so setOverTime(4000). authHelper must be non-null, else
     * the exception reaches the catch in startOpenLoginAuth.
     */
    public static void startCmccLogin(AuthManager authManager, String operator, boolean quitOnFinish,
                                      long uptimeStart, long processStart, long wallClockStart) {
        authsdk.AuthManager.getInstance().onLoginStart();
        int timeout = CacheStore.getInt(authManager.context, "openLoginAuthTimeOut", 4);
        authManager.authHelper.setOverTime(timeout * 1000);
        String cmccAppId = CacheStore.getString(authManager.context, "cmccAppid", new String());
        String cmccAppKey = CacheStore.getString(authManager.context, "cmccAppkey", new String());
        authManager.authHelper.loginAuth(cmccAppId, cmccAppKey,
                new CmccLoginListener(authManager, operator, quitOnFinish, uptimeStart, processStart, wallClockStart));
    }

    /**
     * Routes a failure to the SDK only when a listener is set. Durations are
     * SystemClock.uptimeMillis() minus startTime and minus reportTime, and currentTime is sent as
     * a string. Code 1031 goes straight to finishLogin with type "3" and leaves Defaults.canStart
     * unchanged.
     */
    public final void reportFailure(int errorCode, String operator, String data, String errCode, String errMsg,
                                    long startTime, long reportTime, long currentTime) {
        AuthListener currentListener = this.listener;
        if (currentListener != null) {
            TokenAdapter adapter = (TokenAdapter) currentListener;
            AtomicBoolean loginInProgress = Defaults.loginInProgress;
            loginInProgress.set(false);
            authsdk.AuthManager authManager;

            if (errorCode == 1031) {
                authManager = adapter.manager;
                authManager.finishLogin(errorCode, operator, 3, "3", "0", data, currentTime + "",
                        SystemClock.uptimeMillis() - startTime, SystemClock.uptimeMillis() - reportTime,
                        errCode, errMsg, false, false);
            } else {
                int typeValue;
                // Cached-token flow: the result goes to the token callback and ReportManager,
                // timed from Defaults.cacheStartUptime and cacheEndUptime instead of the passed
                // times; canStart is not reset here.
                if (Defaults.fromCache) {
                    long elapsedTime = SystemClock.uptimeMillis() - Defaults.cacheStartUptime;

                    // Example: 1011 reports type "0" with elapsed time forced to 0; 1023 reports
                    // "2"; 1014 falls to the default and reports "4".
                    switch (errorCode) {
                        case 1011:
                            typeValue = 0;
                            elapsedTime = 0L;
                            break;
                        case 1023:
                            typeValue = 2;
                            break;
                        default:
                            typeValue = 4;
                            break;
                    }

                    authsdk.AuthManager.notifyTokenCallback(adapter.manager, errorCode, data);
                    ReportManager.getInstance().report(errorCode, operator, 4, "" + typeValue, "0",
                            data, "" + Defaults.cacheStartWall, elapsedTime,
                            SystemClock.uptimeMillis() - Defaults.cacheEndUptime, errCode, errMsg, false, false);
                } else {
                    // Releases the start guard that startOpenLoginAuth claimed, so a later login
                    // attempt can run.
                    Defaults.canStart.set(true);
                    // 1023 maps to type "2", any other code to "3".
                    if (errorCode == 1023) {
                        typeValue = 2;
                    } else {
                        typeValue = 3;
                    }

                    authManager = adapter.manager;
                    authManager.finishLogin(errorCode, operator, 3, "" + typeValue, "0", data, currentTime + "",
                            SystemClock.uptimeMillis() - startTime, SystemClock.uptimeMillis() - reportTime,
                            errCode, errMsg, false, false);
                }
            }
        }
    }

    /**
     * Success counterpart of reportFailure. With a listener set, it clears loginInProgress and
     * stores preResult=true. It then either fires the token callback plus a ReportManager report
     * timed from the cache fields, or calls finishLogin with code 1000 and durations measured from
     * startTime and reportTime. Unlike the failure path, it never touches Defaults.canStart.
     */
    public final void reportSuccess(String operator, String finishData, long startTime, long reportTime, long currentTime) {
        AuthListener currentListener = this.listener;
        if (currentListener != null) {
            TokenAdapter adapter = (TokenAdapter) currentListener;
            Defaults.loginInProgress.set(false);
            CacheStore.putBoolean(adapter.manager.appContext, "preResult", true);
            if (Defaults.fromCache) {
                long elapsedTime = SystemClock.uptimeMillis() - Defaults.cacheStartUptime;
                authsdk.AuthManager.notifyTokenCallback(adapter.manager, 1000, finishData);
                ReportManager.getInstance().report(1000, operator, 4, "4", "1", "一键登录成功",
                        "" + Defaults.cacheStartWall, elapsedTime,
                        SystemClock.uptimeMillis() - Defaults.cacheEndUptime, "1000", "一键登录成功",
                        false, false);
            } else {
                adapter.manager.finishLogin(1000, operator, 3, "3", "1", finishData, currentTime + "",
                        SystemClock.uptimeMillis() - startTime, SystemClock.uptimeMillis() - reportTime,
                        "1000", "拉起授权页成功", false, false);
            }
        }
    }

    /**
     * Opens the auth page. Without a context it reports 1014 through the SDK's finishLogin.
     * Otherwise it applies a rate limit and the start guard, then asks the SDK for phone info.
     * Refusals report 1031 and exceptions report 1014 through reportFailure, both timed from this
     * call.
     */
    public final void openLoginAuth() {
        if (this.context != null) {
            long uptimeStart = SystemClock.uptimeMillis();
            long wallClockStart = System.currentTimeMillis();

            try {
                // The window is in seconds, default 2.
                long authPageFlag = CacheStore.getLong(this.context, "authPageFlag", 2L);
                long now = System.currentTimeMillis();
                long sinceLast = now - CryptoUtil.lastAuthPageTime;
                // Opening the auth page again within authPageFlag seconds counts as too frequent
                boolean allowed;
                // Example: a 2 s window is 2000 ms; a call 1500 ms after the last allowed one is
                // refused, one 2500 ms after is allowed. A negative gap, as when the wall clock
                // moved back, is allowed. The timestamp only moves on allowed calls, so refused
                // calls do not extend the window.
                if (sinceLast < authPageFlag * 1000L && sinceLast >= 0L) {
                    allowed = false;
                } else {
                    allowed = true;
                    CryptoUtil.lastAuthPageTime = now;
                }
                // Calls that pass the rate limit are still refused with 1031 while another start
                // holds the canStart guard.
                if (allowed && Defaults.canStart.get()) {
                    // Records the auth start times in Defaults before the phone-info request;
                    // fromCache is cleared only after that call returns.
                    Defaults.authStartUptime = SystemClock.uptimeMillis();
                    Defaults.authStartWall = System.currentTimeMillis();
                    authsdk.AuthManager.getInstance().getPhoneInfo(null, uptimeStart, wallClockStart);
                    Defaults.fromCache = false;
                } else {
                    // startTime is now, so the first reported duration is about zero; the second
                    // is measured from uptimeStart.
                    this.reportFailure(1031, AppRouter.getInstance().getOperator(this.context), StringUtils.formatMessage(1031,
                            "拉起授权页请求频繁", "拉起授权页请求频繁"), "1031", "拉起授权页请求频繁", SystemClock.uptimeMillis(), uptimeStart, wallClockStart);
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.reportFailure(1014, AppRouter.getInstance().getOperator(this.context),
                        StringUtils.formatMessage(1014, e.getClass().getSimpleName(), "openLoginAuthMethod--Exception_e=" + e.toString()),
                        "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis(), uptimeStart, wallClockStart);
            }

        } else {
            authsdk.AuthManager.getInstance().finishLogin(1014, "Unknown_Operator", 3, "1", "0",
                    StringUtils.formatMessage(1014, "未初始化", "未初始化"), "" + System.currentTimeMillis(),
                    0L, 0L, "1014", "未初始化", true, true);
        }
    }

    /**
     * Double-checked lazy creation under the class lock.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (app.auth.AuthManager.class) {
                if (instance == null) instance = new AuthManager();
            }
        }
        return instance;
    }

    /**
     * Reuses a cached fake mobile and access code when both are non-empty, handing the access code
     * to OneKeyLoginManager with an empty auth type. Otherwise it asks the SDK to fetch phone info
     * for this operator again. processStart is passed where fetchOneKeyToken expects uptimeStart,
     * and this method's own uptimeStart is not used.
     */
    public static void startCuccLogin(AuthManager authManager, boolean quitOnFinish, long uptimeStart, long processStart, long wallClockStart) {
        String fakeMobile = CacheStore.getString(authManager.context, "cucc_fakeMobile", "");
        String accessCode = CacheStore.getString(authManager.context, "cucc_accessCode", "");
        if (StringUtils.isNotEmpty(fakeMobile) && StringUtils.isNotEmpty(accessCode)) {
            authsdk.AuthManager.getInstance().onLoginStart();
            OneKeyLoginManager.getInstance().fetchOneKeyToken("CUCC", accessCode, "", quitOnFinish, processStart, wallClockStart);
        } else {
            authsdk.AuthManager.getInstance().getPhoneInfo("CUCC", processStart, wallClockStart);
        }
    }

    /**
     * Same pattern as the method above but needs three cached values; the cached gwAuth becomes
     * the payload's auth type.
     */
    public static void startCtccLogin(AuthManager authManager, boolean quitOnFinish, long uptimeStart, long processStart, long wallClockStart) {
        String number = CacheStore.getString(authManager.context, "ctcc_number", "");
        String accessCode = CacheStore.getString(authManager.context, "ctcc_accessCode", "");
        String gwAuth = CacheStore.getString(authManager.context, "ctcc_gwAuth", "");
        if (StringUtils.isNotEmpty(number) && StringUtils.isNotEmpty(accessCode) && StringUtils.isNotEmpty(gwAuth)) {
            authsdk.AuthManager.getInstance().onLoginStart();
            OneKeyLoginManager.getInstance().fetchOneKeyToken("CTCC", accessCode, gwAuth, quitOnFinish, processStart, wallClockStart);
        } else {
            authsdk.AuthManager.getInstance().getPhoneInfo("CTCC", processStart, wallClockStart);
        }
    }

    /**
     * Claims Defaults.canStart with getAndSet(false), so while it is false further calls do
     * nothing and produce no callback. The claim is released by an exception here or by the
     * non-1031, non-cache branch of reportFailure. The operator switch runs on the executor
     * thread.
     */
    public final void startOpenLoginAuth(ExecutorService service, final boolean quitOnFinish, final String operator,
                                         final long processStart, final long wallClockStart) {
        if (Defaults.canStart.getAndSet(false)) {
            service.execute(new Runnable() {
                @Override
                public final void run() {
                    Defaults.loginStartUptime = SystemClock.uptimeMillis();
                    long uptimeStart = SystemClock.uptimeMillis();
                    try {
                        // A null operator makes the string switch throw NullPointerException,
                        // which the catch below turns into a 1014 report.
                        switch (operator) {
                            case "CUCC":
                                AuthManager.startCuccLogin(AuthManager.this, quitOnFinish, uptimeStart, processStart, wallClockStart);
                                break;
                            case "CTCC":
                                AuthManager.startCtccLogin(AuthManager.this, quitOnFinish, uptimeStart, processStart, wallClockStart);
                                break;
                            default:
                                AuthManager.startCmccLogin(AuthManager.this, operator, quitOnFinish, uptimeStart, processStart, wallClockStart);
                                break;
                        }
                    } catch (Exception e) {
                        // Released before reporting because reportFailure resets the guard for
                        // 1014 only outside the cached flow.
                        Defaults.canStart.getAndSet(true);
                        e.printStackTrace();
                        AuthManager.this.reportFailure(1014, operator,
                                StringUtils.formatMessage(1014, e.getClass().getSimpleName(),
                                        "startOpenLoginAuth--Exception_e=" + e.toString()),
                                "1014", e.getClass().getSimpleName(), uptimeStart, processStart, wallClockStart);
                    }
                }
            });
        }
    }

    public interface AuthListener {
    }
}
