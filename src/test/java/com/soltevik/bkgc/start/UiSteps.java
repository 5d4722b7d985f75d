package com.soltevik.bkgc.start;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.WeakHashMap;

import app.config.ConfigManager;
import app.event.EventBus;
import backend.BackendState;
import backend.TestServer;

/** Steps the user takes, shared by the start, login, mine, settings and web tests. */
public final class UiSteps {

    private UiSteps() {
    }

    /** The text of the toast shown last (the app's toasts carry a TextView, the success toast one named tv_text), or null. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.tv_text) != null) {
            return ((TextView) toast.getView().findViewById(R.id.tv_text)).getText().toString();
        }
        return toast == null || !(toast.getView() instanceof TextView) ? null : ((TextView) toast.getView()).getText().toString();
    }

    /** The activity the given one started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started from " + from.getClass().getSimpleName(), intent);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        CONTROLLERS.put(controller.get(), controller);
        return controller.get();
    }

    private static final Map<Activity, ActivityController<?>> CONTROLLERS = new WeakHashMap<>();

    /** The user comes back to a screen opened by {@link #follow} (it pauses and resumes, as when another screen closes over it). */
    public static void comeBackTo(Activity activity) {
        CONTROLLERS.get(activity).pause().resume();
    }

    /**
     * Leaves nothing behind for the next test: the session, and the screens that registered on the app's event bus
     * (Robolectric does not destroy a test's activities).
     */
    public static void cleanUp() {
        LoginManager.getInstance().clearLogin();
        EventBus.getInstance().activities.clear();
        EventBus.getInstance().subscribers.clear();
        CONTROLLERS.clear();
    }

    /** A later start of the app (privacy agreed before): the splash fetches the config and opens Home. */
    public static HomeActivity laterStart() throws Exception {
        return laterStart(null);
    }

    /** A later start opened by a link (a bkgc:// link the system hands to the launcher), or by the icon when null. */
    public static HomeActivity laterStart(Uri link) throws Exception {
        TestServer.get();
        ConfigManager.configCache.clear();
        PrefsUtil.putValue(App.instance, "firstInstall", Boolean.FALSE);
        PrefsUtil.putValue(App.instance, "sp_banner_show", Boolean.TRUE);
        Intent launch = new Intent(link == null ? Intent.ACTION_MAIN : Intent.ACTION_VIEW, link, App.instance, SplashActivity.class);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertTrue(AppTestRunner.settle(() -> splash.isFinishing()));
        return follow(splash, HomeActivity.class);
    }

    /** Logs in on the SMS login screen with the code the server sent; the screen is left finished. */
    public static LoginActivity smsLogin(String phone, int from) throws Exception {
        TestServer.get();
        Intent intent = new Intent(App.instance, LoginActivity.class).putExtra("p_from", from);
        return smsLogin(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), phone);
    }

    /** Logs in on the given SMS login screen. */
    public static LoginActivity smsLogin(LoginActivity login, String phone) throws Exception {
        BackendState server = TestServer.get().state();
        login.phoneInput.setText(phone);
        login.getCodeButton.performClick();
        assertTrue(AppTestRunner.settle(() -> server.lastSmsCode(phone) != null && login.countdownSeconds < 60));
        login.codeInput.setText(server.lastSmsCode(phone));
        login.findViewById(R.id.iv_agree).performClick();
        login.loginButton.performClick();
        assertTrue(AppTestRunner.settle(() -> LoginManager.getInstance().isLoggedIn()));
        return login;
    }

    public static void click(View view) {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
    }
}
