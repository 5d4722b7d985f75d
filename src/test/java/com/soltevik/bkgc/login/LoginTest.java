/*
 * Robolectric tests drive LoginActivity against the shared TestServer, whose BackendState records
 * each SMS code it sends. Each test checks three things: the session that LoginManager stores, the
 * toasts that UiSteps.lastToast reports, and the screen that UiSteps.follow says comes next.
 * Server replies arrive asynchronously, so the tests wait for them with AppTestRunner.settle
 * polling a condition, or by idling the main looper. UiSteps.cleanUp runs after every test.
 */
package com.soltevik.bkgc.login;

import static org.junit.Assert.*;

import android.content.Intent;

import com.google.gson.Gson;
import com.soltevik.bkgc.App;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.start.UiSteps;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import backend.BackendState;
import backend.TestServer;

@RunWith(AppTestRunner.class)
public class LoginTest {

    /**
     * JUnit runs this after each test whether the test passed or failed.
     */
    @After
    public void cleanUp() {
        UiSteps.cleanUp();
    }

    /** Job 4: SMS login with the code the server sent stores the session and, coming from the start, opens Home. */
    @Test
    public void smsLoginStoresSessionAndGoesHome() throws Exception {
        LoginActivity login = UiSteps.smsLogin("13800000401", 1);
        assertTrue(login.isFinishing());
        LoginBean stored = LoginManager.getInstance().loadLogin();
        assertEquals("用户0401", stored.getAccount().getNickName());
        // The nickname must match what the server holds for the account that the stored auth token
        // maps to, so the session comes from the server's answer.
        assertEquals(stored.getAccount().getNickName(),
                TestServer.get().state().accountInfo(TestServer.get().state().accountFor(stored.getAuth())).get("nickName"));
        UiSteps.follow(login, HomeActivity.class);
    }

    /** The checks before a code is sent or a login is made, the countdown, and the server refusing a wrong code. */
    @Test
    public void badInputIsRefusedAndCodeWaitsForCountdown() throws Exception {
        BackendState server = TestServer.get().state();
        // This login is built with no p_from extra, so none of the start-only routing applies.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(App.instance, LoginActivity.class)).setup().get();
        // With the phone field empty, the refusal toast is the field's own hint text.
        login.getCodeButton.performClick();
        assertEquals(login.phoneInput.getHint().toString(), UiSteps.lastToast());
        // Ten digits, one short of the eleven in the real number below, so the length check
        // refuses it before any request is made.
        login.phoneInput.setText("1380000040");
        login.getCodeButton.performClick();
        assertEquals("手机号长度不正确", UiSteps.lastToast());
        assertNull(server.lastSmsCode("1380000040"));

        String phone = "13800000402";
        login.phoneInput.setText(phone);
        login.getCodeButton.performClick();
        // This waits until the server has issued a code and the countdown has ticked below 60.
        assertTrue(AppTestRunner.settle(() -> server.lastSmsCode(phone) != null && login.countdownSeconds < 60));
        String first = server.lastSmsCode(phone);
        // After one tick the label shows 59 seconds left; the label is the assertion message, so a
        // failure shows what it read.
        assertTrue(login.getCodeButton.getText().toString(), login.getCodeButton.getText().toString().contains("59"));
        login.getCodeButton.performClick(); // still counting: no new code
        ShadowLooper.idleMainLooper();
        // assertSame checks reference identity: a tap during the countdown must not make the
        // server store a new code object.
        assertSame(first, server.lastSmsCode(phone));

        login.codeInput.setText(first);
        // The code is correct, but the agreement box still blocks the login locally.
        login.loginButton.performClick(); // agreement not ticked
        ShadowLooper.idleMainLooper();
        assertEquals("请先阅读并同意相关协议", UiSteps.lastToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());

        login.agreeCheckBox.performClick();
        // This picks a six-digit code that is sure to differ from the one sent.
        login.codeInput.setText(first.equals("000000") ? "111111" : "000000");
        login.loginButton.performClick();
        assertTrue(AppTestRunner.settle(() -> "验证码错误或已过期".equals(UiSteps.lastToast())));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // A refused code leaves the login open so the user can retry.
        assertFalse(login.isFinishing());

        // Advancing the fake clock 61 seconds lets the 60-second countdown run out.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the countdown ends and a new code may be asked
        assertEquals(login.getString(R.string.login_get_code), login.getCodeButton.getText().toString());
        login.getCodeButton.performClick();
        // The comparison is by reference, as with assertSame above, so any newly stored code
        // counts even if its digits repeat.
        assertTrue(AppTestRunner.settle(() -> server.lastSmsCode(phone) != first));
    }

    /** Closing the login opened at the start goes on to Home; closing one opened from a screen just closes it. */
    @Test
    public void closeGoesHomeOnlyFromTheStart() throws Exception {
        // p_from 1 marks a login opened at the start; 2 marks one opened from a screen.
        LoginActivity fromStart = Robolectric.buildActivity(LoginActivity.class,
                new Intent(App.instance, LoginActivity.class).putExtra("p_from", 1)).setup().get();
        fromStart.closeButton.performClick();
        assertTrue(fromStart.isFinishing());
        UiSteps.follow(fromStart, HomeActivity.class);

        LoginActivity fromScreen = Robolectric.buildActivity(LoginActivity.class,
                new Intent(App.instance, LoginActivity.class).putExtra("p_from", 2)).setup().get();
        fromScreen.closeButton.performClick();
        assertTrue(fromScreen.isFinishing());
        // No intent was started, so the close only finished this activity.
        assertNull(Shadows.shadowOf(fromScreen).getNextStartedActivity());
    }

    /** A session the server no longer knows (errCode 400) is cleared, and the mine tab asks to log in. */
    @Test
    public void errCode400ClearsTheSession() throws Exception {
        // The token is one the server does not know, so Home's first authenticated request gets
        // errCode 400.
        LoginBean stale = new Gson().fromJson("{\"auth\":\"expired-token\",\"account\":{\"id\":\"10020001\",\"nickName\":\"老用户\"}}", LoginBean.class);
        LoginManager.getInstance().saveLogin(stale);
        HomeActivity home = UiSteps.laterStart();
        // Tab index 2 is the mine tab.
        MineFragment mine = (MineFragment) home.tabItems.get(2).fragment;
        // Both changes are awaited together: the session is gone and the name view has fallen back
        // to the login prompt.
        assertTrue(AppTestRunner.settle(() -> !LoginManager.getInstance().isLoggedIn() && "登录/注册".equals(mine.nameView.getText().toString())));
    }
}
