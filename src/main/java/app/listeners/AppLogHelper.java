/*
 * Sets up the shared analytics tracker once per process, using a channel name read from app info,
 * and sends a login event through it. init must run before reportLogin, because reportLogin uses
 * the same global Tracker instance. A second init call only warns, because the initialized flag is
 * checked and set under a lock on Tracker.class. Holder supplies the one shared helper.
 */
package app.listeners;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import logging.Logger2;

import app.tracking.Tracker;
import app.tracking.TrackerConfig;
import app.util.StringUtils;
import com.soltevik.bkgc.util.AppInfoUtil;
import app.tracking.core.TrackerInstance;
import app.tracking.log.DefaultLogger;

public final class AppLogHelper {
    public String channel = null;


    public void init(Activity activity) {
        // Looks up the channel on the activity first, then on the application context; if both are
        // empty, a fixed fallback name is used so the config never gets an empty channel.
        String channelName = AppInfoUtil.getChannel(activity);
        if (TextUtils.isEmpty(channelName)) {
            channelName = AppInfoUtil.getChannel(activity.getApplicationContext());
        }
        logDebug("getChannel: [%s]", channelName);
        if (TextUtils.isEmpty(channelName)) {
            channelName = "tfog";
        }
        TrackerConfig config = new TrackerConfig(channelName);
        config.logger = DefaultLogger.INSTANCE;
        config.oaidEnabled = false;
        config.playEnabled = false;
        config.androidIdEnabled = false;
        config.macEnabled = true;
        config.logEnabled = false;
        config.eventTrackEnabled = true;
        config.autoStart = true;
        config.autoTrackEnabled = true;
        config.imeiEnabled = true;
        config.abEnabled = false;
        TrackerInstance trackerInstance = Tracker.instance;
        trackerInstance.enabled = true;
        Application application = activity.getApplication();
        // The check and set of Tracker.initialized happen under one lock, so two threads calling
        // init cannot both initialize; the body runs only when warnIf returns false for the flag.
        synchronized (Tracker.class) {
            if (!StringUtils.warnIf(Tracker.initialized, "Default AppLog is initialized, please create another instance by `new AppLogInstance()`")) {
                Tracker.initialized = true;
                // A store name already set on the config is kept; otherwise the fixed store name
                // is filled in.
                if (TextUtils.isEmpty(config.storeName) && !TextUtils.isEmpty("applog_stats")) {
                    config.storeName = "applog_stats";
                }
                trackerInstance.init(application, config, activity);
            }
        }
        logDebug("init channel = [%s]", channelName);
    }

    public void reportLogin(String str) {
        // The user id is set before the event is sent, so the event carries the current account.
        Tracker.setUserId(LoginManager.getInstance().getAccountId());
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("method", str);
            jSONObject.put("is_success", "yes");
            Tracker.instance.onEvent("register", jSONObject, 1);
        } catch (JSONException e) {
            Logger2.getLogger().errorWithTags(Collections.singletonList("GameReportHelper"), "JSON handle failed", e);
        }
        logDebug("on login, uid: [%s], loginType: [%s]", LoginManager.getInstance().getAccountId(), str);
    }

    public void logDebug(String str, Object... objArr) {
        // Debug text is written at error level.
        Log.e("JuLiangAD", TextUtil.formatText(str, objArr));
    }

    /**
     * Holder idiom: INSTANCE is created when Holder is first touched.
     */
    public static final class Holder {
        public static final AppLogHelper INSTANCE = new AppLogHelper();
    }
}
