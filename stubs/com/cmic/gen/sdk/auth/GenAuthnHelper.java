// Stand-in for China Mobile's one-key login SDK (not served, sign-in): one-key login is unavailable on this device (no SIM/operator), so every token request answers with a failure through the listener and the app falls back to SMS login.
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cmic.gen.sdk.view.GenAuthThemeConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class GenAuthnHelper {

    /** The result code for "no usable SIM card / mobile network on this device". */
    static final String CODE_UNAVAILABLE = "200010";
    static final String DESC_UNAVAILABLE = "一键登录不可用：本机无SIM卡或运营商网络";

    private static volatile GenAuthnHelper sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private long overTimeMs = 8000;
    private GenAuthThemeConfig themeConfig;

    private GenAuthnHelper(Context context) {
    }

    public static GenAuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GenAuthnHelper.class) {
                if (sInstance == null) {
                    sInstance = new GenAuthnHelper(context);
                }
            }
        }
        return sInstance;
    }

    public void setOverTime(long overTimeMs) {
        this.overTimeMs = overTimeMs;
    }

    public void setAuthThemeConfig(GenAuthThemeConfig config) {
        this.themeConfig = config;
    }

    /**
     * Asks for a login token. No login page opens; the listener gets, on the main thread, a result
     * with resultCode 200010 and its description.
     */
    public void loginAuth(String appId, String appKey, final GenTokenListener listener) {
        if (listener == null) {
            return;
        }
        final JSONObject result = new JSONObject();
        try {
            result.put("resultCode", CODE_UNAVAILABLE);
            result.put("resultDesc", DESC_UNAVAILABLE);
            result.put("desc", DESC_UNAVAILABLE);
        } catch (JSONException ignored) {
            // put with a non-null String key and value does not throw
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(0, result);
            }
        });
    }

    /** Closes the login page; none is ever open here. */
    public void quitAuthActivity() {
    }

    /** Drops the cached pre-login data; none is kept here. */
    public void delScrip() {
    }
}
