/*
 * Drives the one-key login page. The constructor prepares the auth SDK, and showLogin builds a
 * themed AgreementConfig with custom views, a reminder toast and agreement links, installs it on
 * the shared AuthManager and asks the SDK to open its page. Theme, callbacks and flags live on SDK
 * singletons, so each call replaces whatever an earlier call left there. LoginCallback calls
 * hideProgress to hide the SDK's loading view once a login request ends, and InstanceHolder
 * supplies one shared instance.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.auth.AgreementConfig;
import app.auth.SdkInitializer;
import app.callback3.ErrorListener;
import app.callback3.TokenCallback;
import androidx.core.content.ContextCompat;
import app.dialog.LoadingDialog;
import app.init.InitListener;
import authstate.Defaults;
import app.auth.OneKeyLoginManager;
import app.support.DeviceUtils;
import app.util.StringUtils;

import authsdk.AuthManager;
import authsdk.PriorityBoostTask;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.CustomToast;
import com.soltevik.bkgc.util.ToastUtils;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.Executors;

public final class LoginManager {
    /**
     * Initializes the login SDK with the application context.
     */
    public LoginManager() {
        OneKeyLoginManager.getInstance();
        Context context = App.instance;
        InitListener initListener = InitListener.INSTANCE;
        AuthManager authManager = AuthManager.getInstance();
        Context applicationContext = context.getApplicationContext();
        try {
            // The listener and application context are stored before the process check, so they
            // are set even in secondary processes where the rest of setup is skipped; initState is
            // reset to 0 every time a LoginManager is built.
            authManager.initListener = initListener;
            authManager.appContext = applicationContext;
            Defaults.initState = 0;
            // Device, network and SDK initialization run only in the main process; other processes
            // stop after storing the context and listener.
            if (DeviceUtils.isMainProcess(applicationContext)) {
                SdkInitializer.initDevice(applicationContext);
                SdkInitializer.initNetwork(applicationContext);
                // The executor is created lazily and then reused, so building a second
                // LoginManager does not start another thread.
                if (authManager.executor == null) {
                    authManager.executor = Executors.newSingleThreadExecutor();
                }
                authManager.initialize(applicationContext);
                PriorityBoostTask task = new PriorityBoostTask(authManager);
                // The init task runs only once
                if (!Defaults.initStarted.getAndSet(true)) {
                    // getAndSet flips the flag atomically and returns the old value, so even
                    // concurrent constructors submit the task at most once per process.
                    authManager.executor.execute(task);
                }
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed: the remaining setup steps are skipped, but the
            // object is still constructed.
            e.printStackTrace();
        }
    }

    /**
     * Hides the SDK's loading view if one has been registered; when none is set the call does
     * nothing.
     */
    public final void hideProgress() {
        OneKeyLoginManager.getInstance();
        AuthManager authManager = AuthManager.getInstance();
        View loadingView = authManager.loadingView;
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Show the LoginDialog
     *
     * @param activity          Activity
     * @param tokenCallback     TokenCallback
     * @param errorCallback ErrorListener
     */
    public final void showLoginDialog(FragmentActivity activity, TokenCallback tokenCallback, ErrorListener errorCallback) {

        // The three custom views are inflated with the decor view as parent but with attachToRoot
        // false, so none is added to the activity window; they reach the SDK page through the
        // builder.
        LayoutInflater layoutInflater = LayoutInflater.from(activity);

        View noLoginView = layoutInflater.inflate(R.layout.login_sy_title, (ViewGroup) activity.getWindow().getDecorView(), false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Full-width title strip pushed 25 dp down from the top.
        layoutParams.setMargins(0, StringUtils.dp2px(activity, 25.0F), 0, 0);
        noLoginView.setLayoutParams(layoutParams);

        View otherView = layoutInflater.inflate(R.layout.login_fast_item_other, (ViewGroup) activity.getWindow().getDecorView(), false);
        // The alternate-login entry is 315 dp wide, centered horizontally and placed 230 dp below
        // the top, the same 315 used for loginButtonWidth.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(StringUtils.dp2px(activity, 315.0F), RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, StringUtils.dp2px(activity, 230.0F), 0, 0);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        otherView.setLayoutParams(params);
        // Taps go to a DispatchingClickListener built with the activity and 0.
        otherView.findViewById(R.id.tv_login_other).setOnClickListener(new DispatchingClickListener(activity, 0));
        ((TextView) otherView.findViewById(R.id.tv_login_other)).setText(R.string.login_type_other);

        // Full-screen progress overlay that starts hidden and is handed to the config as
        // builder.progressView.
        View progressView = layoutInflater.inflate(R.layout.layout_login_progress, (ViewGroup) activity.getWindow().getDecorView(), false);
        RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        progressView.setLayoutParams(progressParams);
        progressView.setVisibility(View.GONE);

        String message = activity.getString(R.string.please_first_agree_agreement);

        Toast toast;
        App context = App.instance;
        // The toast is built from the application instance rather than from the activity.
        toast = new CustomToast(context);
        // On API 25 the toast's internal handler is wrapped in a SafeHandler
        if (Build.VERSION.SDK_INT == 25) {
            // Only on API 25, reflection replaces the toast's private mTN.mHandler with a
            // ToastUtils.SafeHandler wrapping the real handler; if any field is missing or
            // inaccessible, the exception is ignored and the toast keeps its original handler.
            try {
                Field mTN = Toast.class.getDeclaredField("mTN");
                mTN.setAccessible(true);
                Object mTNObj = mTN.get(toast);
                Field mHandler = mTN.getType().getDeclaredField("mHandler");
                mHandler.setAccessible(true);
                Handler realHandler = (Handler) mHandler.get(mTNObj);
                mHandler.set(mTNObj, new ToastUtils.SafeHandler(realHandler));
            } catch (Exception e) {
                // Do nothing
            }
        }
        // A toast still tracked from an earlier call is cancelled first, and the new one is held
        // only through a WeakReference, so the static field does not keep it alive.
        Reference<Toast> previousToastRef = ToastUtils.toastRef;
        if (previousToastRef != null) {
            Toast previousToast = previousToastRef.get();
            if (previousToast != null) {
                previousToast.cancel();
            }
        }
        ToastUtils.toastRef = new WeakReference<>(toast);
        // Long, centered toast whose content is a styled TextView carrying the please-agree
        // message.
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        TextView tv = new TextView(context);
        tv.setBackgroundResource(R.drawable.bg_toast);
        tv.setTextSize(14.0F);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setText(message);
        toast.setView(tv);

        // The fields below define the SDK page: a 375 by 416 dialog anchored to the bottom with a
        // 0.6 dim behind it.
        AgreementConfig.Builder builder = new AgreementConfig.Builder();
        builder.fullScreen = true;
        builder.dialogWidth = 375;
        builder.dialogHeight = 416;
        builder.dialogOffsetX = 0;
        builder.dialogOffsetY = 0;
        builder.dialogBottom = true;
        builder.dimAmount = 0.6F;
        builder.navigationBar = true;
        builder.autoClose = true;
        // Empty navigation title, with the close drawable set as the back icon.
        builder.navText = "";
        builder.navBackPadding = 30;
        builder.navBackgroundPadding = 30;
        // Navigation close button
        builder.navBackDrawable = ContextCompat.getDrawable(activity, R.mipmap.ic_sy_close);
        builder.navBackOffset = 0;
        // Dialog Background
        builder.dialogBackground = ContextCompat.getDrawable(activity, R.drawable.shape_ff_corner_top_30);
        builder.navColor = ContextCompat.getColor(activity, R.color.cx_00);
        // Logo
        builder.logoOffsetY = (int) (60 - 12.5F);
        builder.logoVisible = true;
        builder.logoHeight = 33;
        // Login button
        builder.loginButtonText = activity.getString(R.string.one_key_login);
        builder.loginButtonTextColor = ContextCompat.getColor(activity, R.color.white);
        builder.loginButtonBackground = ContextCompat.getDrawable(activity, R.drawable.shape_00_conver_15);
        builder.loginButtonTextSize = 18;
        builder.changeButtonVisible = true;
        builder.loginButtonHeight = 55;
        builder.loginButtonWidth = 315;
        builder.loginButtonOffsetY = 160;
        String protocolName = "用户协议";
        String protolUrl = "https://site.example/help/official/userAgreement";
        if (StringUtils.isNotEmpty(protocolName) && StringUtils.isNotEmpty(protolUrl)) {
            builder.agreementName = protocolName;
            builder.agreementUrl = protolUrl;
        } else {
            builder.agreementUrl = "";
            builder.agreementName = "";
        }
        String privacyName = "隐私政策";
        String privacyUrl = "https://site.example/help/official/privacy";
        if (StringUtils.isNotEmpty(privacyName) && StringUtils.isNotEmpty(privacyUrl)) {
            builder.privacyName = privacyName;
            builder.privacyUrl = privacyUrl;
        } else {
            builder.privacyUrl = "";
            builder.privacyName = "";
        }
        // Agreement
        int txtNormal = ContextCompat.getColor(activity, R.color.cx_50_00);
        int txtChecked = ContextCompat.getColor(activity, R.color.cx_00);
        builder.protocolBaseColor = txtNormal;
        builder.protocolColor = txtChecked;
        builder.privacyState = true;
        // The slogan, number, switch and brand elements are hidden and their texts are blanked.
        builder.sloganVisibility = View.GONE;
        builder.numberVisibility = View.GONE;
        builder.switchVisibility = View.GONE;
        builder.brandVisibility = View.GONE;
        String prefix = "我已阅读并同意";
        // The agreement line reads the fixed prefix followed by the app name from resources.
        builder.privacyText = prefix + activity.getString(com.soltevik.bkgc.R.string.app_name);
        builder.sloganText = "";
        builder.numberText = "";
        builder.switchText = "";
        builder.brandTextSuffix = "";
        builder.privacyOffsetY = 290;
        builder.privacyTextSize = 12;
        // The agreement checkbox starts unchecked; its two states use the check_s and check_n
        // images, and the toast built above is passed in as builder.toast.
        builder.checkBoxChecked = false;
        builder.privacyWidth = 375;
        builder.privacyOffsetX = 0;
        builder.privacyOffsetBottomY = 8;
        builder.privacyGravityRight = false;
        // Checkbox
        builder.checkedImage = ContextCompat.getDrawable(activity, R.mipmap.ic_sy_check_s);
        builder.uncheckedImage = ContextCompat.getDrawable(activity, R.mipmap.ic_sy_check_n);
        builder.toast = toast;
        builder.toastNormal = true;
        builder.statusBarTransparent = true;
        builder.labelVisible = false;
        builder.labelTextSize = 14;
        builder.labelTextColor = ContextCompat.getColor(activity, R.color.cx_50_00);
        builder.labelOffsetY = 105;
        builder.addCustomView(otherView, false);
        builder.addCustomView(noLoginView, true);

        builder.progressView = progressView;
        AgreementConfig config = new AgreementConfig(builder);

        OneKeyLoginManager.getInstance();

        AuthManager authSdk = AuthManager.getInstance();
        // The two other theme slots are cleared, so only this config remains set on the shared
        // singleton.
        authSdk.themeConfigSecondary = null;
        authSdk.themeConfigTertiary = null;
        authSdk.themeConfig = config;
        OneKeyLoginManager.getInstance();
        try {
            // authFinished is reset before each open, and the two callbacks overwrite any from an
            // earlier call because they are stored on the shared singleton.
            authSdk.authFinished = false;
            authSdk.errorCallback = tokenCallback;
            authSdk.tokenCallback = errorCallback;
            // The page opens only in the main process, the same check the constructor uses;
            // elsewhere the callbacks are stored but nothing is opened.
            if (DeviceUtils.isMainProcess(authSdk.appContext)) {
                app.auth.AuthManager.getInstance().openLoginAuth();
            }
        } catch (Exception e) {
            // Exceptions while opening are printed and swallowed, so neither callback hears of
            // them here, and a loading dialog started by showLogin stays up.
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading dialog and opens the one-key login.
     *
     * @param activity The current Activity
     */
    public final void showLogin(FragmentActivity activity) {
        // The loading dialog is shown before the SDK page is requested; the token slot gets a
        // MultiCallbackDispatcher and the error slot a CallbackDispatcher holding this manager,
        // both built with 0.
        LoadingDialog.show(activity, "加载中");
        showLoginDialog(activity, new MultiCallbackDispatcher(activity, 0), new CallbackDispatcher(this, activity, 0));
    }

    /**
     * A singleton style Holder class.
     */
    public static final class InstanceHolder {
        /**
         * Created on first access to InstanceHolder; JVM class initialization runs this exactly
         * once, even when the first accesses are concurrent.
         */
        public static final LoginManager INSTANCE = new LoginManager();
    }
}
