/*
 * Keeps process-wide login state in a double-checked singleton and wires it into the SDK's
 * reporter and manager singletons. initialize registers an adapter on four components and hands
 * them the context, GenAuthnHelper and app key. It also resets cached state when the SDK version
 * changes and starts the OAID fetch on a worker pool. getPhoneInfo runs one PhoneInfoTask at a
 * time under the shared Defaults flags, and results reach the app through callbacks posted to the
 * UI thread.
 */
package authsdk;

import app.auth.AgreementConfig;
import app.auth.AuthConfigHolder;
import app.auth.AuthReporter;
import app.auth.OneKeyLoginManager;
import app.auth.OperateReporter;
import app.auth.ReportManager;
import app.auth.ThemeManager;
import app.bitmap.SharedInstances;
import app.callback3.CloseCallback;
import app.callback3.ErrorListener;
import app.callback3.FinishCallback;
import app.callback3.TokenCallback;
import app.init.InitListener;
import app.support.CacheStore;
import app.support.DeviceUtils;
import app.support.LogUtils;
import authstate.Defaults;
import app.util.StringUtils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.sdk.base.api.ToolUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class AuthManager {
    /**
     * Volatile is needed by the double-checked locking in getInstance: without it another thread
     * could see the reference before the constructor's writes are visible.
     */
    public static volatile AuthManager instance;

    public Context appContext;
    public TokenCallback errorCallback;
    public GenAuthnHelper authHelper;
    public Button loginButton;
    public ViewGroup rootView;
    public boolean initialized;

    public String operatorType = "0";

    /**
     * Optional theme configs read by applyAuthTheme, where the secondary and tertiary ones take
     * precedence and this first one is used only when both others are null.
     */
    public AgreementConfig themeConfig = null;
    public AgreementConfig themeConfigSecondary = null;
    public AgreementConfig themeConfigTertiary = null;

    public ExecutorService executor;

    public ThreadPoolExecutor workerPool;

    public SharedInstances loginListener;
    /**
     * Receives onError through ErrorCallbackTask, which, unlike the other callbacks here, leaves
     * the field set after calling it.
     */
    public ErrorListener tokenCallback;

    public CloseCallback closeCallback;
    public FinishCallback finishCallback;

    /** Told the result of the SDK init (LoginManager sets it). */
    public InitListener initListener;
    /** The loading view shown on the login page while a login runs; hidden by LoginManager. */
    public View loadingView;
    /** Set once the current login page has finished (LoginManager clears it on every open). */
    public boolean authFinished;

    /** A carrier login starts; the next openLoginAuth waits until it ends. */
    public void onLoginStart() {
        Defaults.loginInProgress.set(true);
    }

    /**
     * The first null check skips locking once the instance exists; the second, under the class
     * lock, stops two threads that both saw null from each creating one.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        // Register listeners, then hand context, helper and app key to each component
        AuthReporter.getInstance().listener = new ConfigAdapter(this);
        OperateReporter.getInstance().listener = new CarrierAdapter(this);
        app.auth.AuthManager.getInstance().listener = new TokenAdapter(this);
        OneKeyLoginManager.getInstance().listener = new CacheAdapter(this);
        authHelper = GenAuthnHelper.getInstance(context);

        AuthReporter.getInstance().appKey = "YOUR_APP_KEY";
        AuthReporter.getInstance().context = context;
        OperateReporter.getInstance().context = context;
        OperateReporter.getInstance().helper = authHelper;
        OperateReporter.getInstance().isOauth = 0;
        app.auth.AuthManager.getInstance().context = context;
        app.auth.AuthManager.getInstance().authHelper = authHelper;
        app.auth.AuthManager.getInstance().cryptoKey = "YOUR_APP_KEY";
        OneKeyLoginManager.getInstance().context = context;
        OneKeyLoginManager.getInstance().helper = authHelper;
        OneKeyLoginManager.getInstance().cryptoKey = "YOUR_APP_KEY";
        AuthConfigHolder.getInstance().context = context;
        AuthConfigHolder.getInstance().appKey = "YOUR_APP_KEY";

        // Reset cached state when the stored SDK version differs
        String cachedVersion = CacheStore.getString(appContext, "sdkVersion", "");
        if (StringUtils.isEmpty(cachedVersion) || !"2.3.4.3".equals(cachedVersion)) {
            CacheStore.putString(appContext, "sdkVersion", "2.3.4.3");
            CacheStore.putLong(appContext, "initFlag", 0);
            CacheStore.putBoolean(appContext, "isInitCache", false);

            // A failure while deleting the helper's data or clearing the cache only prints a
            // trace; the version and flags above stay written and initialize goes on.
            try {
                GenAuthnHelper.getInstance(appContext).delScrip();
                ToolUtils.clearCache(appContext);
                CacheStore.putBoolean(appContext, "preInitStatus", false);
                CacheStore.putLong(appContext, "timeend", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ReportManager.getInstance().context = context;
        ReportManager.getInstance().appKey = "YOUR_APP_KEY";

        // Spawn worker pool
        if (workerPool == null || workerPool.isShutdown()) {
            // Eight core threads; because the LinkedBlockingDeque is unbounded, extra tasks wait
            // in the queue instead of starting threads beyond the eight.
            workerPool = new ThreadPoolExecutor(8, Integer.MAX_VALUE, 120,
                    TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        }

        workerPool.execute(new OaidFetchTask(context));
    }

    /**
     * entryTime and requestTime become the task's start and end times, and reason is passed on to
     * OperateReporter.reportResult.
     */
    public void getPhoneInfo(String reason, long entryTime, long requestTime) {
        PhoneInfoTask task = new PhoneInfoTask(this, entryTime, requestTime,
                reason);
        if (appContext != null && executor != null) {
            // Run now, or flag a pending request while another one is running
            if (!Defaults.running.getAndSet(true)) {
                executor.execute(task);
            } else {
                Defaults.pending.set(true);
            }
        } else {
            // Without appContext or executor it reports error 1014 through closeAuthPage, which
            // does nothing unless closeCallback is set.
            closeAuthPage(1014, "Unknown_Operator", 3, "1", "0",
                    StringUtils.formatMessage(1014, "未初始化", "未初始化"),
                    requestTime + "", 0L, 0L, "1014", "getPhoneInfoMethod()未初始化",
                    true, true);
        }
    }

    public void applyAuthTheme() {
        AgreementConfig config = themeConfig;
        AgreementConfig config2 = themeConfigSecondary;
        AgreementConfig config3 = themeConfigTertiary;
        // With tertiary and secondary both set, they pass as the first two arguments and
        // themeConfig is ignored; with only themeConfig set, the first three tests fail and it
        // goes in the third slot.
        if (config3 != null && config2 != null) {
            ThemeManager.getInstance().applyTheme(themeConfigSecondary, themeConfigTertiary, null);
        }
        else if (config3 != null) {
            ThemeManager.getInstance().applyTheme(null, themeConfigTertiary, null);
        } else if (config2 != null) {
            ThemeManager.getInstance().applyTheme(themeConfigSecondary, null, null);
        } else if (config != null) {
            ThemeManager.getInstance().applyTheme(null, null, themeConfig);
        } else {
            // No config set: fall back to a default one
            AgreementConfig defaultConfig =
                    new AgreementConfig.Builder().build();
            ThemeManager.getInstance().defaultConfig = defaultConfig;
        }
        AgreementConfig.Builder templateBuilder =
                new AgreementConfig.Builder();

        authHelper.setAuthThemeConfig(templateBuilder.build().themeBuilder.build());
    }

    public void resetInitState(Context context) {
        try {
            CacheStore.putBoolean(context, "preInitStatus", false);
            CacheStore.putLong(context, "timeend", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts ReleaseAuthTask to the UI thread only when loginListener is set; that task drops the
     * listener and ignores the code and message.
     */
    public static void notifyErrorCallback(AuthManager manager, int errorCode, String message) {
        if (manager.loginListener != null) {
            DeviceUtils.runOnUiThread(new ReleaseAuthTask(manager, errorCode, message));
        }
    }

    public static void notifyTokenCallback(AuthManager manager, int errorCode, String message) {
        if (manager.tokenCallback != null) {
            DeviceUtils.runOnUiThread(new ErrorCallbackTask(manager, errorCode, message));
        }
    }

    public static void notifyLoginListener(AuthManager manager, int errorCode, String message) {
        // Cleared before the callback check, so the login flag resets even when no finishCallback
        // is registered.
        Defaults.loginInProgress.set(false);
        if (manager.finishCallback != null) {
            DeviceUtils.runOnUiThread(new FinishCallbackTask(manager, errorCode, message));
        }
    }

    /**
     * Flushes logs and clears pending and running so the next getPhoneInfo runs at once; delivery
     * and reporting happen only if errorCallback is set.
     */
    public void finishLogin(int errorCode, String message, int opCode, String subcode,
                     String statusCode, String streamType, String token, long timeoutMs, long requestTime,
                     String releaseBits, String banNum, boolean isManual, boolean success) {
        LogUtils.flush();
        Defaults.pending.set(false);
        Defaults.running.set(false);
        if (errorCallback != null) {
            DeviceUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the field may change between posting
                    // and running; nulling it after the call means one delivery per registered
                    // callback.
                    if (AuthManager.this.errorCallback != null) {
                        AuthManager.this.errorCallback.onTokenResult(errorCode, message);
                        AuthManager.this.errorCallback = null;
                    }
                }
            });
            // Runs on the calling thread right after posting, so the report may go out before the
            // callback runs.
            ReportManager.getInstance().report(errorCode, message, opCode, subcode,
                    statusCode, streamType, token, timeoutMs, requestTime, releaseBits,
                    banNum, isManual, success);
        }
    }

    public void closeAuthPage(int errorCode, String message, int opCode, String subcode,
                       String statusCode, String streamType, String token, long timeoutMs, long requestTime,
                       String releaseBits, String banNum, boolean isManual, boolean success) {
        // Without closeCallback nothing happens, not even the log flush; the report is sent on the
        // UI thread after onClose, and only if the callback is still set then.
        if (closeCallback != null) {
            LogUtils.flush();
            DeviceUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (closeCallback != null) {
                        closeCallback.onClose();
                        closeCallback = null;
                        ReportManager.getInstance().report(errorCode, message, opCode, subcode,
                                statusCode, streamType, token, timeoutMs, requestTime, releaseBits,
                                banNum, isManual, success);
                    }
                }
            });
        }
    }
}
