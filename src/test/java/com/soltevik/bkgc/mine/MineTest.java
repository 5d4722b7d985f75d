/*
 * Robolectric tests check HomeActivity's mine tab against the shared TestServer. Each test opens
 * Home with UiSteps.laterStart and takes MineFragment from tab 2. Menu taps go through
 * UiSteps.click, and UiSteps.follow checks which activity each tap opens. The texts helper
 * flattens a view tree's visible strings so that labels and dialog contents can be matched with
 * contains.
 */
package com.soltevik.bkgc.mine;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.net.Session;
import com.soltevik.bkgc.start.UiSteps;
import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.ui.licences.LicencesFeedsFragment;
import com.soltevik.bkgc.ui.licences.PromotionActivity;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.mydigital.MyDigitalActivity;
import com.soltevik.bkgc.ui.order.OrderActivity;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.ui.setting.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class MineTest {

    /**
     * This runs after every test so one test's session or open screens do not reach the next.
     */
    @After
    public void cleanUp() {
        UiSteps.cleanUp();
    }

    /** Job 5: the mine tab shows the account and credits from the server, and its menu opens each screen; a promoter's has its codes. */
    @Test
    public void mineShowsAccountAndOpensScreens() throws Exception {
        UiSteps.smsLogin("13800000888", 2); // a promoter (seed.json)
        // The promotion list opened later must show exactly the five codes from this purchase.
        Accounts.buy(21L, null, null); // a pack of five codes, paid by the test
        // Home is opened only after the login and the purchase, so the tab loads the current
        // account and its codes.
        HomeActivity home = UiSteps.laterStart();
        home.tabLayout.getTabAt(2).view.performClick();
        MineFragment mine = (MineFragment) home.tabItems.get(2).fragment;
        // This waits until both the nickname and the credit balance have arrived from the server.
        assertTrue(AppTestRunner.settle(() -> "用户0888".equals(mine.nameView.getText().toString())
                && "0".equals(mine.creditView.getText().toString())));
        assertTrue(texts(mine.promotionItem).contains("我的推广"));
        UiSteps.click(mine.promotionItem);
        PromotionActivity promotion = UiSteps.follow(home, PromotionActivity.class);
        // Session.fragments finds fragments of the given type inside the activity; the first one
        // holds the codes list.
        LicencesFeedsFragment codes = Session.fragments(promotion, LicencesFeedsFragment.class).get(0);
        assertTrue(AppTestRunner.settle(() -> codes.adapter.getItemCount() == 5));

        UiSteps.click(mine.connectUsItem);
        // The contact dialog is dismissed before the next tap, so getLatestDialog afterwards
        // returns the report dialog.
        Dialog contact = ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        assertTrue(texts(contact.getWindow().getDecorView()).contains("support@bkgc.example"));
        contact.dismiss();
        UiSteps.click(mine.reportItem);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("report@bkgc.example"));
        ShadowDialog.getLatestDialog().dismiss();

        UiSteps.click(mine.versionItem);
        // The version check answers with a toast saying the app is already up to date, not with a
        // dialog.
        assertTrue(AppTestRunner.settle(() -> "当前已是最新版本".equals(UiSteps.lastToast())));

        // Each tap is followed at once by UiSteps.follow for the screen it should open, one screen
        // at a time.
        UiSteps.click(mine.settingItem);
        UiSteps.follow(home, SettingActivity.class);
        UiSteps.click(mine.myInfoItem);
        UiSteps.follow(home, PersonalInformationActivity.class);
        UiSteps.click(mine.topUpView);
        UiSteps.follow(home, BuyActivity.class);
        // this build's app id is an internal one: my digital humans and my orders are offered
        UiSteps.click(mine.myIpItem);
        UiSteps.follow(home, MyDigitalActivity.class);
        UiSteps.click(mine.myOrderItem);
        UiSteps.follow(home, OrderActivity.class);
    }

    /** Logged out, the tab asks to log in; actions that need an account open the login instead of their screen. */
    @Test
    public void loggedOutActionsAskForLogin() throws Exception {
        // Nobody logs in first, so the tab starts logged out.
        HomeActivity home = UiSteps.laterStart();
        MineFragment mine = (MineFragment) home.tabItems.get(2).fragment;
        assertEquals("登录/注册", mine.nameView.getText().toString());
        mine.nameView.performClick();
        // The result of settle is not asserted; the follow call after it does the checking.
        AppTestRunner.settle(() -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        UiSteps.follow(home, LoginActivity.class);
        mine.topUpView.performClick();
        AppTestRunner.settle(() -> org.robolectric.Shadows.shadowOf(home).peekNextStartedActivity() != null);
        UiSteps.follow(home, LoginActivity.class);
        // Settings is the exception: it opens even without a session.
        UiSteps.click(mine.settingItem);
        UiSteps.follow(home, SettingActivity.class);
    }

    /**
     * This collects, depth first, the text of every TextView under the view, one per line; callers
     * only test contains, so the order does not matter.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
