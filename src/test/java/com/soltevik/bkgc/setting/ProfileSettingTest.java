/*
 * Covers the settings and personal-information screens with the test server as backend. Tests log
 * in through UiSteps.smsLogin, then either follow started activities from HomeActivity or build a
 * screen directly. They act on the dialog returned by ShadowDialog.getLatestDialog. Results are
 * checked on the screen, in the login record LoginManager keeps, and in the server's BackendState,
 * looked up by the session token. cleanUp runs UiSteps.cleanUp after each test.
 */
package com.soltevik.bkgc.setting;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.start.UiSteps;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import backend.BackendState;
import backend.TestServer;

@RunWith(AppTestRunner.class)
public class ProfileSettingTest {

    @After
    public void cleanUp() {
        UiSteps.cleanUp();
    }

    /** Job 6: from the mine tab's settings, the nickname change reaches the server; logging out clears the session; the mine tab shows both. */
    @Test
    public void nicknameReachesServerAndLogOutClearsSession() throws Exception {
        BackendState server = TestServer.get().state();
        UiSteps.smsLogin("13800000601", 2);
        // The stored auth token is the key BackendState uses to find this account.
        String token = LoginManager.getInstance().loadLogin().getAuth();
        HomeActivity home = UiSteps.laterStart();
        // Tab index 2 holds the mine fragment, whose labels are checked again after returning
        // home.
        MineFragment mine = (MineFragment) home.tabItems.get(2).fragment;
        UiSteps.click(mine.settingItem);
        SettingActivity settings = UiSteps.follow(home, SettingActivity.class);
        UiSteps.click(settings.rlInfo);
        PersonalInformationActivity info = UiSteps.follow(settings, PersonalInformationActivity.class);
        // The default nickname is the prefix followed by the last four digits of the number, so
        // 13800000601 gives 用户0601.
        assertEquals("用户0601", info.nicknameView.getText().toString());

        info.nicknameLayout.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("小明");
        input.findViewById(R.id.tv_sure).performClick();
        // The success toast shows the server's reply has arrived, so the screen, server and login
        // record can be checked at once.
        assertTrue(AppTestRunner.settle(() -> "修改成功".equals(UiSteps.lastToast())));
        assertEquals("小明", info.nicknameView.getText().toString());
        assertEquals("小明", server.accountInfo(server.accountFor(token)).get("nickName"));
        assertEquals("小明", LoginManager.getInstance().loadLogin().getAccount().getNickName());
        // Coming back to home is what lets the mine tab refresh its name label.
        UiSteps.comeBackTo(home);
        assertTrue(AppTestRunner.settle(() -> "小明".equals(mine.nameView.getText().toString())));

        UiSteps.click(settings.tvLogout);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_sure).performClick();
        // Confirming the logout clears the login at once, with no wait needed.
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(settings.isFinishing());
        UiSteps.comeBackTo(home);
        assertEquals("登录/注册", mine.nameView.getText().toString());
    }

    /** An empty nickname is not sent; a blank one the server refuses leaves the stored one; cancelling log-out keeps the session. */
    @Test
    public void refusedNicknameAndCancelledLogOutChangeNothing() throws Exception {
        UiSteps.smsLogin("13800000602", 2);
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        info.nicknameLayout.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText field = input.findViewById(R.id.et_input);
        // Submitting an empty field shows its hint as the toast, keeps the dialog open and sends
        // nothing.
        input.findViewById(R.id.tv_sure).performClick();
        assertEquals(field.getHint().toString(), UiSteps.lastToast());
        assertTrue(input.isShowing());

        field.setText("   "); // sent as typed; the server refuses a blank name
        input.findViewById(R.id.tv_sure).performClick();
        // The server's refusal is shown as a toast, and neither the label nor the stored login
        // changes.
        assertTrue(AppTestRunner.settle(() -> "昵称长度为 1 到 20 个字".equals(UiSteps.lastToast())));
        assertEquals("用户0602", info.nicknameView.getText().toString());
        assertEquals("用户0602", LoginManager.getInstance().loadLogin().getAccount().getNickName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        UiSteps.click(settings.tvLogout);
        // Cancelling the confirm dialog must leave the login in place and the screen open.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        assertTrue(LoginManager.getInstance().isLoggedIn());
        assertFalse(settings.isFinishing());
    }

    /** A picture picked from the gallery is compressed, uploaded and becomes the account's avatar on the server. */
    @Test
    public void galleryAvatarIsUploaded() throws Exception {
        BackendState server = TestServer.get().state();
        UiSteps.smsLogin("13800000603", 2);
        String token = LoginManager.getInstance().loadLogin().getAuth();
        PersonalInformationActivity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get();
        info.headLayout.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        // 17 is the request code the screen starts the gallery pick with.
        assertEquals(17, pick.requestCode);

        // A 64 by 48 PNG is registered under the picked URI, so the screen can open it through its
        // content resolver.
        Bitmap photo = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://com.gallery.example/images/7");
        shadowOf(info.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        // Delivers the pick result as the gallery would, with the URI as the intent's data.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertTrue(AppTestRunner.settle(() -> "上传成功".equals(UiSteps.lastToast())));
        String avatar = LoginManager.getInstance().loadLogin().getAccount().getAvatar();
        // The stored avatar must be a URL, and the same one the server holds for the account.
        assertTrue(avatar, avatar.startsWith("http"));
        assertEquals(avatar, server.accountInfo(server.accountFor(token)).get("avatar"));
    }

    /** This build's app id (faceAiNeiGou) is an internal one: account deletion removes the account on the server; seven taps show debug info. */
    @Test
    public void internalBuildDeletesAccount() throws Exception {
        BackendState server = TestServer.get().state();
        UiSteps.smsLogin("13800000604", 2);
        String token = LoginManager.getInstance().loadLogin().getAuth();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Seven clicks on the version label make it show debug text that includes the app id.
        for (int i = 0; i < 7; i++) {
            UiSteps.click(settings.tvIpc);
        }
        assertTrue(settings.tvIpc.getText().toString(), settings.tvIpc.getText().toString().contains("Appid:   faceAiNeiGou"));

        UiSteps.click(settings.rlDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The screen finishes only after the server confirms, so the test waits for it.
        assertTrue(AppTestRunner.settle(() -> settings.isFinishing()));
        assertEquals("注销成功", UiSteps.lastToast());
        assertFalse(LoginManager.getInstance().isLoggedIn());
        // accountFor throws Refusal once the token's account is gone from the server.
        assertThrows(BackendState.Refusal.class, () -> server.accountFor(token));
    }

    /** The recommendation switch flips its stored setting, which the next settings screen shows. */
    @Test
    public void recommendationSwitchIsKept() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The starting value is not fixed, so each check compares against its inverse.
        boolean before = settings.recommSwitchOn;
        settings.ivRecommSwitch.performClick();
        // before is passed as the default, so a setting that was never stored would fail this
        // check.
        assertEquals(!before, PrefsUtil.getBoolean2(App.instance, "sp_recomm_switch", before));
        assertEquals(!before, Robolectric.buildActivity(SettingActivity.class).setup().get().recommSwitchOn);
    }
}
