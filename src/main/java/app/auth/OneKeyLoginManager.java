/*
 * Builds the final token from a cached access code for the non-helper operator paths and reports
 * it through the AuthManager singleton. The first character of the access code is the token flag
 * and the rest is the token. The payload is encrypted and prefixed as in
 * AuthManager.buildAndSendToken, with an added auth type. The one-key activity is closed before
 * the report when requested.
 */
package app.auth;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.sdk.base.api.ToolUtils;

import org.json.JSONObject;

import app.cache.CryptoUtil;
import app.support.CacheStore;
import app.util.StringUtils;

public final class OneKeyLoginManager {
    /**
     * Created in getInstance, which locks on AuthManager.class, the same monitor
     * AuthManager.getInstance uses.
     */
    public static volatile OneKeyLoginManager instance;
    public Context context;
    /**
     * Key source for CryptoUtil.deriveKeyMaterial; the derived string must be at least 16
     * characters or the split throws and 1014 is reported.
     */
    public String cryptoKey;
    /** The carrier helper (set at SDK init). */
    public GenAuthnHelper helper;
    /** The SDK's listener of cached-login results (authsdk.CacheAdapter). */
    public Listener listener;

    public interface Listener {
    }

    public static OneKeyLoginManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new OneKeyLoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * Example: accessToken "2abc" gives tokenFlag "2", token "abc" and an extra nlt "1" field;
     * with accountFlag "1" and appId "ab" the result is "A2ab-<base64>". An empty accessToken
     * reports 1014 without encrypting anything.
     */
    public final void fetchOneKeyToken(String operator, String accessToken, String authType, boolean needClose, long uptimeStart, long wallClockStart) {
        if (StringUtils.isNotEmpty(accessToken)) {
            String tokenFlag = accessToken.substring(0, 1);
            // A one-character code leaves an empty token in the payload.
            accessToken = accessToken.substring(1);
            ToolUtils.clearCache(this.context);
            long encryptStart = SystemClock.uptimeMillis();

            try {
                String appId = CacheStore.getString(this.context, "appId", "");
                String accountFlag = CacheStore.getString(this.context, "accountFlag", "");
                JSONObject jsonObj = new JSONObject();
                jsonObj.put("ap", appId);
                jsonObj.put("tk", accessToken);
                jsonObj.put("au", authType);
                jsonObj.put("dd", CacheStore.getString(this.context, "DID", ""));
                jsonObj.put("ud", CacheStore.getString(this.context, "uuid", ""));
                jsonObj.put("vs", "2.3.4.3");
                jsonObj.put("tp", "0");
                if ("2".equals(tokenFlag)) {
                    jsonObj.put("nlt", "1");
                }

                String key = CryptoUtil.deriveKeyMaterial(this.cryptoKey);
                String cipherPart1 = key.substring(0, 16);
                String cipherPart2 = key.substring(16);
                // Flags 11 are Base64.URL_SAFE | NO_WRAP | NO_PADDING.
                String encodedToken = Base64.encodeToString(CryptoUtil.aesEncrypt(jsonObj.toString().getBytes("utf-8"), cipherPart1, cipherPart2), 11);
                JSONObject resultObj = new JSONObject();
                String finalToken;
                if (StringUtils.isNotEmpty(accountFlag) && "1".equals(accountFlag)) {
                    finalToken = "A" + tokenFlag + appId + "-" + encodedToken;
                } else {
                    finalToken = "A" + tokenFlag + "-" + encodedToken;
                }

                resultObj.put("token", finalToken);
                // The finish request is made before reportSuccess runs.
                if (needClose) {
                    this.closeOneKeyActivity();
                }

                String finalTokenStr = resultObj.toString();
                // Resets the pre-fetch expiry, as the helper path does.
                CacheStore.putLong(this.context, "timeend", 0L);
                // encryptStart becomes startTime, and the caller's uptimeStart becomes reportTime.
                AuthManager.getInstance().reportSuccess(operator, finalTokenStr, encryptStart, uptimeStart, wallClockStart);
            } catch (Exception e) {
                e.printStackTrace();
                if (needClose) {
                    this.closeOneKeyActivity();
                }

                AuthManager.getInstance().reportFailure(1014, operator, StringUtils.formatMessage(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()), "1014", e.getClass().getSimpleName(), encryptStart, uptimeStart, wallClockStart);
            }
        } else {
            AuthManager.getInstance().reportFailure(1014, operator, StringUtils.formatMessage(1014, "accessToken为空", "getOneKeyLoginStatus--accessToken为空"), "1014", "accessToken为空", SystemClock.uptimeMillis(), uptimeStart, wallClockStart);
        }

    }

    /**
     * Finishes the activity held by the static reference, if any; otherwise does nothing.
     */
    public final void closeOneKeyActivity() {
        if (ShanYanOneKeyActivity.currentActivity != null && ShanYanOneKeyActivity.currentActivity.get() != null) {
            ShanYanOneKeyActivity.currentActivity.get().finish();
        }

    }
}
