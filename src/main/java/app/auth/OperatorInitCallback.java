/*
 * Handles the response of an operator init request for an auth flow. It turns the JSON reply into
 * cached settings in CacheStore: operator app ids and keys, timeouts, report and pre-fetch flags,
 * and per-operator switches. It then reports one outcome through the AuthReporter held in client.
 * Every report carries the elapsed time, measured as SystemClock.uptimeMillis() minus startTime,
 * and passes timeout along. When no earlier pre-fetch result is cached and this is request 1, a
 * success also starts auth. Operator info errors go through a separate callback that reports code
 * 1007.
 */
package app.auth;

import android.content.Context;
import android.os.SystemClock;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.CacheStore;
import authsdk.AuthManager;
import authstate.Defaults;
import http.BaseCallback;
import app.util.StringUtils;

/**
 * 运营商初始化回调
 */
public final class OperatorInitCallback extends BaseCallback {
    /** 上报客户端。 */
    public final AuthReporter client;
    /** 当前请求的 requestId。 */
    public final int requestId;
    /** 开始时间（uptimeMillis）。 */
    public final long startTime;
    /** 上报时一并传递的值。 */
    public final long timeout;

    /**
     * Parses the init response, caches operator credentials and switches, then reports exactly one
     * outcome. The outcome is success, 1002 (empty data or no data object), 1019 (retCode not
     * "0"), 1032 (account off) or 1014 (malformed JSON or values).
     */
    @Override
    public final void onInitResponse(String data) {
        String retCode = "0";
        try {
            // An empty body is rejected before any parsing, so nothing is cached. Its report
            // passes the raw body both as the detail and to parseErrorCode.
            if (!StringUtils.isNotEmpty(data)) {
                client.reportError(1002, requestId,
                        StringUtils.formatMessage(1002,
                                AuthReporter.parseErrorCode(client, data), data), "1002",
                        data, SystemClock.uptimeMillis() - startTime, timeout);
                return;
            }
            // Text that is not a JSON object throws JSONException here, which the handler at the
            // bottom reports as 1014.
            JSONObject initJsonData = new JSONObject(data);
            retCode = initJsonData.optString("retCode");
            if ("0".equals(retCode)) {
                // optJSONObject returns null when "data" is missing or is not an object. That case
                // falls to the 1002 branch below.
                JSONObject dataJson = initJsonData.optJSONObject("data");
                if (dataJson != null) {
                    // optString yields "" for a missing key. For the guarded fields below, an
                    // absent key therefore skips the write and leaves any value cached by an
                    // earlier init in place.
                    String cmccAppid = dataJson.optString("cmccAppid");
                    String cmccAppkey = dataJson.optString("cmccAppkey");
                    String cuccAppid = dataJson.optString("cuccAppid");
                    String cuccAppkey = dataJson.optString("cuccAppkey");
                    String woClientId = dataJson.optString("woClientId");
                    String woClientSecret = dataJson.optString("woClientSecret");
                    String ctccAppid = dataJson.optString("ctccAppid");
                    String ctccAppkey = dataJson.optString("ctccAppkey");
                    String appId = dataJson.optString("appId");
                    String reportFlag = dataJson.optString("reportFlag");
                    String reportCount = dataJson.optString("reportCount");
                    String reportMax = dataJson.optString("reportMax");
                    String cmccPreFlag = dataJson.optString("cmccPreFlag");
                    String cuccPreFlag = dataJson.optString("cuccPreFlag");
                    String ctccPreFlag = dataJson.optString("ctccPreFlag");
                    String initFlag = dataJson.optString("initFlag");
                    String authPageFlag = dataJson.optString("authPageFlag");
                    String preFailFlag = dataJson.optString("preFailFlag");
                    String ispStatus = dataJson.optString("ispStatus");
                    String pks = dataJson.optString("pks");
                    String cmccfn = dataJson.optString("cmccfn");
                    String accountOff = dataJson.optString("accOff");
                    String accountFlag = dataJson.optString("accountFlag");
                    String pstyle = dataJson.optString("pstyle");
                    String ns = dataJson.optString("ns");
                    String backrp = dataJson.optString("backrp");
                    String rptDly = dataJson.optString("rptDly");
                    // This stamp uses the wall clock, unlike the uptime-based elapsed times in the
                    // reports. It is written before the account check, as are the ids, keys and
                    // isInitCache. A rejected account still leaves these cached.
                    CacheStore.putLong(client.context, "initTimestart",
                            System.currentTimeMillis());
                    CacheStore.putString(client.context, "cmccAppid",
                            cmccAppid);
                    CacheStore.putString(client.context, "cmccAppkey",
                            cmccAppkey);
                    CacheStore.putString(client.context, "ctccAppid",
                            ctccAppid);
                    CacheStore.putString(client.context, "ctccAppkey",
                            ctccAppkey);
                    CacheStore.putString(client.context, "cuccAppid",
                            cuccAppid);
                    CacheStore.putString(client.context, "cuccAppkey",
                            cuccAppkey);
                    CacheStore.putString(client.context, "woClientId",
                            woClientId);
                    CacheStore.putString(client.context, "woClientSecret",
                            woClientSecret);
                    CacheStore.putString(client.context, "appId", appId);
                    CacheStore.putBoolean(client.context, "isInitCache", true);
                    // accOff, and every numeric flag below, must be an integer string. A parse
                    // failure throws NumberFormatException, which the handler below reports as
                    // 1014.
                    if (StringUtils.isNotEmpty(accountOff)) {
                        // The account state is cached before it is checked. A value of 1 is
                        // therefore stored even though the method then reports 1032 and returns.
                        CacheStore.putInt(client.context, "accOff",
                                Integer.parseInt(String.valueOf(accountOff)));
                        int accountOffCode = Integer.parseInt(String.valueOf(accountOff));
                        if (accountOffCode == 1) {
                            client.reportError(1032, requestId,
                                    StringUtils.formatMessage(1032,
                                            "\u7528\u6237\u88ab\u7981\u7528",
                                            "\u7528\u6237\u88ab\u7981\u7528"), "1032",
                                    "check_error", SystemClock.uptimeMillis() - startTime, timeout);
                            // Returning here skips every setting below and the success
                            // notification. Timeouts, flags and switches keep whatever an earlier
                            // init cached.
                            return;
                        }
                    }
                    if (StringUtils.isNotEmpty(rptDly)) {
                        CacheStore.putString(client.context, "rptDly", rptDly);
                    }
                    if (StringUtils.isNotEmpty(backrp)) {
                        CacheStore.putString(client.context, "backrp", backrp);
                    }
                    if (StringUtils.isNotEmpty(ns)) {
                        CacheStore.putString(client.context, "ns", ns);
                    }
                    if (StringUtils.isNotEmpty(pstyle)) {
                        CacheStore.putString(client.context, "pstyle", pstyle);
                    }
                    if (StringUtils.isNotEmpty(cmccfn)) {
                        CacheStore.putString(client.context, "cmccfn", cmccfn);
                    }
                    if (StringUtils.isNotEmpty(accountFlag)) {
                        CacheStore.putString(client.context, "accountFlag", accountFlag);
                    }
                    // sto packs three timeouts, split on commas. For "3,4,5", initTimeOut becomes
                    // 3 and openLoginAuthTimeOut becomes 5. getPhoneInfoTimeOut becomes 4, but
                    // only when Defaults.phoneInfoTimeOut equals 4. Parts after the third are
                    // ignored. A value without a comma skips the block. "3,4" throws
                    // ArrayIndexOutOfBoundsException at index 2, after nothing in this block has
                    // been written, and is reported as 1014.
                    String stoStr = dataJson.optString("sto");
                    if (StringUtils.isNotEmpty(stoStr) && stoStr.contains(",")) {
                        String[] timeOut = stoStr.split(",");
                        String initTimeOut = timeOut[0];
                        String preTimeOut = timeOut[1];
                        String authTimeOut = timeOut[2];
                        CacheStore.putInt(client.context, "initTimeOut",
                                Integer.parseInt(String.valueOf(initTimeOut)));
                        // Only when the local default equals 4 does the server's second value
                        // replace it. Any other local value is cached as is and wins over the
                        // server.
                        if (4 == Defaults.phoneInfoTimeOut) {
                            CacheStore.putInt(client.context, "getPhoneInfoTimeOut",
                                    Integer.parseInt(String.valueOf(preTimeOut)));
                        } else {
                            CacheStore.putInt(client.context, "getPhoneInfoTimeOut",
                                    Defaults.phoneInfoTimeOut);
                        }
                        CacheStore.putInt(client.context, "openLoginAuthTimeOut",
                                Integer.parseInt(String.valueOf(authTimeOut)));
                    }
                    // The flags from here through preFailFlag are stored as long values, except
                    // reportMax, which is stored as an int.
                    if (StringUtils.isNotEmpty(authPageFlag)) {
                        CacheStore.putLong(client.context, "authPageFlag",
                                Long.parseLong(authPageFlag));
                    }
                    if (StringUtils.isNotEmpty(reportFlag)) {
                        CacheStore.putLong(client.context, "reportFlag",
                                Long.parseLong(reportFlag));
                    }
                    if (StringUtils.isNotEmpty(reportCount)) {
                        CacheStore.putLong(client.context, "reportCount",
                                Long.parseLong(reportCount));
                    }
                    if (StringUtils.isNotEmpty(reportMax)) {
                        CacheStore.putInt(client.context, "reportMax",
                                Integer.parseInt(reportMax));
                    }
                    if (StringUtils.isNotEmpty(cmccPreFlag)) {
                        CacheStore.putLong(client.context, "cmccPreFlag",
                                Long.parseLong(cmccPreFlag));
                    }
                    if (StringUtils.isNotEmpty(cuccPreFlag)) {
                        CacheStore.putLong(client.context, "cuccPreFlag",
                                Long.parseLong(cuccPreFlag));
                    }
                    if (StringUtils.isNotEmpty(ctccPreFlag)) {
                        CacheStore.putLong(client.context, "ctccPreFlag",
                                Long.parseLong(ctccPreFlag));
                    }
                    // An empty or "0" initFlag is stored as 3600 rather than 0. Any other value
                    // must parse as a long.
                    if (StringUtils.isEmpty(initFlag) || "0".equals(initFlag)) {
                        CacheStore.putLong(client.context, "initFlag", 3600L);
                    } else {
                        CacheStore.putLong(client.context, "initFlag",
                                Long.parseLong(initFlag));
                    }
                    if (StringUtils.isNotEmpty(preFailFlag)) {
                        CacheStore.putLong(client.context, "preFailFlag",
                                Long.parseLong(preFailFlag));
                    }
                    // When the server sends no pks, a fixed built-in string is cached instead, so
                    // the key always holds some value after a successful parse.
                    if (StringUtils.isNotEmpty(pks)) {
                        CacheStore.putString(client.context, "pks", pks);
                    } else {
                        CacheStore.putString(client.context, "pks",
                                "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==");
                    }
                    // ispStatus holds one digit per operator: index 0 is cmcc, 1 is cucc, 2 is
                    // ctcc and 3 is wo. For "1101", cmcc, cucc and wo become 1 and ctcc becomes 0.
                    // All four digits are parsed before anything is written. A non-digit therefore
                    // throws NumberFormatException with the cached switches untouched.
                    if (StringUtils.isNotEmpty(ispStatus) && ispStatus.length() >= 4) {
                        int woSwitch = Integer.parseInt(String.valueOf(ispStatus.charAt(3)));
                        int cmccSwitch = Integer.parseInt(String.valueOf(ispStatus.charAt(0)));
                        int cuccSwitch = Integer.parseInt(String.valueOf(ispStatus.charAt(1)));
                        int ctccSwitch = Integer.parseInt(String.valueOf(ispStatus.charAt(2)));
                        // A switch never cached counts as 1. The first init that turns any
                        // operator off therefore also counts as a change.
                        int cacheCmcc = CacheStore.getInt(client.context, "cmccSwitch", 1);
                        int cacheCucc = CacheStore.getInt(client.context, "cuccSwitch", 1);
                        int cacheCtcc = CacheStore.getInt(client.context, "ctccSwitch", 1);
                        int cacheWo = CacheStore.getInt(client.context, "woSwitch", 1);
                        // 运营商开关发生变化时重置初始化状态
                        if (cacheCmcc != cmccSwitch || cacheCucc != cuccSwitch
                                || cacheCtcc != ctccSwitch || woSwitch != cacheWo) {
                            // The reset runs before the new switch values are written.
                            AuthManager.getInstance().resetInitState(client.context);
                        }
                        CacheStore.putInt(client.context, "woSwitch", woSwitch);
                        CacheStore.putInt(client.context, "cmccSwitch", cmccSwitch);
                        CacheStore.putInt(client.context, "cuccSwitch", cuccSwitch);
                        CacheStore.putInt(client.context, "ctccSwitch", ctccSwitch);
                    } else if (StringUtils.isNotEmpty(ispStatus) && 3 == ispStatus.length()) {
                        CacheStore.putInt(client.context, "cmccSwitch",
                                Integer.parseInt(String.valueOf(ispStatus.charAt(0))));
                        CacheStore.putInt(client.context, "cuccSwitch",
                                Integer.parseInt(String.valueOf(ispStatus.charAt(1))));
                        CacheStore.putInt(client.context, "ctccSwitch",
                                Integer.parseInt(String.valueOf(ispStatus.charAt(2))));
                        CacheStore.putInt(client.context, "woSwitch", 0);
                    }
                    // Auth is started from here only on the first request, and only if no earlier
                    // pre-fetch result is cached. initResult is set before startAuth runs.
                    if (!CacheStore.contains(client.context, "preResult")
                            && requestId == 1) {
                        CacheStore.putBoolean(client.context, "initResult", true);
                        client.startAuth(client.context);
                    }
                    // Success is reported with code 1022 only after every setting above has been
                    // cached. A parse failure earlier jumps to the handler and never reaches this
                    // line.
                    client.notifyResult(requestId, "\u521d\u59cb\u5316\u6210\u529f", false,
                            StringUtils.formatMessage(1022,
                                    "\u521d\u59cb\u5316\u6210\u529f", "\u521d\u59cb\u5316\u6210\u529f"),
                            SystemClock.uptimeMillis() - startTime, timeout);
                    return;
                } else {
                    // retCode was "0" here, so the reported code string is "0". Unlike the
                    // empty-body report, the parsed error code is passed in place of the raw body.
                    // There is no return, but nothing follows the if/else, so the method ends.
                    client.reportError(1002, requestId,
                            StringUtils.formatMessage(1002,
                                    AuthReporter.parseErrorCode(client, data), data), "" + retCode,
                            AuthReporter.parseErrorCode(client, data),
                            SystemClock.uptimeMillis() - startTime, timeout);
                }
            } else {
                // Any retCode other than "0", including a missing one (""), lands here. It uses
                // buildMessage rather than formatMessage and passes the server's retCode through
                // as the code string.
                client.reportError(
                        1019, requestId, StringUtils
                                .buildMessage(1019,
                                        AuthReporter.parseErrorCode(client, data), data),
                        "" + retCode, data, SystemClock.uptimeMillis() - startTime, timeout);
            }
        } catch (JSONException | NumberFormatException | ArrayIndexOutOfBoundsException e) {
            // Malformed JSON or values land here. Settings cached before the failing read are kept.
            e.printStackTrace();
            // The exception's simple class name is passed as the message key and as the detail, so
            // a 1014 report tells a bad JSON body apart from a bad number or a short sto list.
            client.reportError(1014, requestId, StringUtils
                    .formatMessage(1014, e.getClass().getSimpleName(),
                            "getOperatorData--Exception_e" + "=" + e.toString()),
                    "1014", e.getClass().getSimpleName(), SystemClock.uptimeMillis() - startTime,
                    timeout);
        }
    }

    /**
     * 创建初始化回调。
     *
     * @param client 上报客户端。
     * @param params 未使用的参数。
     * @param requestId 当前请求的 requestId。
     * @param startTime 开始时间（uptimeMillis）。
     * @param timeout 上报时一并传递的值。
     */
    public OperatorInitCallback(AuthReporter client, Map params,
                                int requestId, long startTime, long timeout) {
        // startTime must come from SystemClock.uptimeMillis(), since every report subtracts it
        // from that clock. timeout is only forwarded to the reporter and never compared here.
        this.client = client;
        this.requestId = requestId;
        this.startTime = startTime;
        this.timeout = timeout;
    }

    /**
     * Reports operator info failures as 1007. The code is passed as the message key and as the
     * detail, and the data is prefixed with "getOperatorInfo()". Elapsed time is measured the same
     * way as in onInitResponse.
     */
    @Override
    public final void onOperatorInfoError(String data, String code) {
        client.reportError(1007, requestId,
                StringUtils.formatMessage(1007, code,
                        "getOperatorInfo()" + data), "1007", code,
                SystemClock.uptimeMillis() - startTime, timeout);
    }
}
