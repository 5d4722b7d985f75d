/*
 * Drives the buy and pay flows and the pay sheet (UnlockPayDialog) against the test server.
 * promoterWithCodes and orders are shared helpers, also used by AccountListsTest, that log in or
 * read back server state through the app's API client. A test either leaves an order unpaid or
 * marks it paid with TestServer.markOrderPaid before the app's check reads it. Dialogs are reached
 * through ShadowDialog.getLatestDialog, so each step waits for a new dialog instance before
 * touching it. Session.waitFor is used where the app posts delayed work.
 */
package com.soltevik.bkgc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CodeOrderListBean;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.entity.response.OrderStateBean;
import com.soltevik.bkgc.entity.response.PayTypeListBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.net.Session;
import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.util.DelayedDispatcher;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.soltevik.bkgc.start.UiSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.pay.OrderPayCallback;
import app.pay.PaySuccessDialog;
import app.pay.UnlockPayDialog;
import backend.TestServer;

/** Job 15: buy and pay. The billing stand-in never pays; only the server's order state, read once, decides. */
@RunWith(AppTestRunner.class)
public class PayTest {

    /**
     * Clears the shared login after each test so the next test's account state does not depend on
     * this one.
     */
    @After
    public void logout() {
        LoginManager.getInstance().clearLogin();
    }

    /** Logs in as a promoter whose pack of five all-figure codes the test has marked paid; returns the codes. */
    static List<LicencesListBean.RecordsBean> promoterWithCodes(String mobile) throws Exception {
        // The login must come first, because buy and getMyLicences act on whichever account is
        // logged in.
        Accounts.login(mobile);
        Accounts.buy(21L, null, null);
        // Reads only the first page of at most ten records, which holds all five codes of a single
        // pack.
        return Session.api().getMyLicences(1, null, "used", null, 10).blockingFirst().getData().getRecords();
    }

    /**
     * The tests treat index 0 as the most recent order, e.g. the one the pay sheet just submitted.
     */
    static List<OrderStateBean> orders() {
        return Session.api().getOrderList(1, 10).blockingFirst().getData().getRecords();
    }

    /** Mine → top up → BuyActivity → pay → the pay sheet's pay button. */
    @Test
    public void creditsArriveOnlyForAnOrderTheServerHasPaid() throws Exception {
        // A new account, so the credit label is expected to start at 0.
        Accounts.login("13900000151");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Index 2 is the third tab; the settle with a condition that is never true runs its full
        // wait and its false result is ignored, letting the tab's loads finish before top-up is
        // clicked.
        home.tabLayout.getTabAt(2).view.performClick();
        AppTestRunner.settle(() -> false);
        home.findViewById(R.id.tv_topup).performClick();
        Intent buy = Shadows.shadowOf(home).getNextStartedActivity();
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class, buy).setup().get();
        TextView credits = activity.findViewById(R.id.tv_credit_num);
        // Waits for both the product list and the credits label, since the two load independently.
        assertTrue(AppTestRunner.settle(() -> activity.adapter.getItemCount() > 0 && credits.getText().toString().equals("0")));
        assertEquals("算力 100", activity.adapter.items.get(0).getName());

        // Alipay app pay of the product tapped: the stand-in answers cancelled; 3 s later the order is read once and is still unpaid.
        Session.row(activity.findViewById(R.id.recyclerview), 1).performClick();
        // The click on row 1 must leave the adapter's selection on the second product, which the
        // order below is checked against.
        assertEquals(1, activity.adapter.selectedPosition);
        activity.findViewById(R.id.tv_pay).performClick();
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof UnlockPayDialog));
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_unlock).performClick();
        // waitFor moves the main looper's clock forward each round, so the check posted with a
        // delay runs; a wait that does not advance time would never reach it.
        assertTrue(Session.waitFor(() -> !sheet.isShowing()));
        assertEquals("支付失败", UiSteps.lastToast());
        // submit is the status of an order that was created but never paid.
        assertEquals("submit", orders().get(0).getOrderStatus());
        // Both ids are compared as ints, so boxed values of differing types still compare by
        // value.
        assertEquals(activity.adapter.items.get(1).getId().intValue(), orders().get(0).getProductId().intValue());
        assertTrue(AppTestRunner.settle(() -> credits.getText().toString().equals("0")));

        // The first product again, with the test marking the new order paid before the check runs.
        Session.row(activity.findViewById(R.id.recyclerview), 0).performClick();
        activity.findViewById(R.id.tv_pay).performClick();
        // Requires a new sheet instance, because getLatestDialog would otherwise still return the
        // first, dismissed sheet.
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof UnlockPayDialog && ShadowDialog.getLatestDialog() != sheet));
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_unlock).performClick();
        // Waits until the server holds the second order, then marks it paid while the app's
        // delayed check is still pending, so that check finds it paid.
        assertTrue(AppTestRunner.settle(() -> orders().size() == 2));
        assertTrue(TestServer.markOrderPaid(orders().get(0).getId()));
        assertTrue(Session.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog));
        assertFalse(again.isShowing());
        // Row 0 is the 100-credit product, so the balance goes from 0 to 100.
        assertTrue(AppTestRunner.settle(() -> credits.getText().toString().equals("100")));

        // WeChat pay: the order is made and the mini program asked for; the order is checked when the user comes back.
        activity.findViewById(R.id.tv_pay).performClick();
        // With no new row click, the selection stays on row 0; the sheet opened here must again
        // differ from the previous one.
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof UnlockPayDialog && ShadowDialog.getLatestDialog() != again));
        UnlockPayDialog wechat = (UnlockPayDialog) ShadowDialog.getLatestDialog();
        // The pay type list alternates tile and gap, so child 2 is the second tile, here WeChat.
        wechat.payTypeList.getChildAt(2).performClick();
        assertEquals("weixinMiniProgram", wechat.selectedPayType.getSubPayType());
        wechat.findViewById(R.id.tv_unlock).performClick();
        // WeChat pay parks an OrderPayCallback in the DelayedDispatcher singleton until the user
        // comes back; the test waits for it to be set.
        assertTrue(AppTestRunner.settle(() -> DelayedDispatcher.Holder.INSTANCE.pending != null));
        assertEquals(String.valueOf(orders().get(0).getId()), ((OrderPayCallback) DelayedDispatcher.Holder.INSTANCE.pending).orderId);
        // Clears the singleton's pending callback so it cannot carry over into later tests.
        DelayedDispatcher.Holder.INSTANCE.pending = null;
    }

    /** Home feed → a figure the user does not own → the pay sheet → licence code tile → a promoter's code. */
    @Test
    public void licenceCodeUnlocksAFigure() throws Exception {
        // The code comes from one account and is redeemed by a second one that owns no figure yet.
        String code = promoterWithCodes("13900000152").get(0).getLicenceCode();
        Accounts.login("13900000153");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeFragment feed = Session.fragments(home, HomeFragment.class).get(0);
        assertTrue(AppTestRunner.settle(() -> feed.adapter.getItemCount() > 0));
        assertEquals("1", feed.adapter.items.get(0).getId());
        Session.row(feed.getView().findViewById(R.id.recyclerview), 0).performClick();
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof UnlockPayDialog));
        UnlockPayDialog sheet = (UnlockPayDialog) ShadowDialog.getLatestDialog();

        // The last child of the pay type list is the licence code tile; choosing it shows the code
        // input.
        sheet.payTypeList.getChildAt(sheet.payTypeList.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, sheet.codeInput.getVisibility());
        sheet.codeInput.setText(code);
        sheet.payButton.performClick();
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof PaySuccessDialog));
        assertFalse(sheet.isShowing());
        // The first record of the licence order list must be this code, with status used.
        CodeOrderListBean.RecordsBean used = Session.api().getLicenceOrderList(1, 10).blockingFirst().getData().getRecords().get(0);
        assertEquals(code, used.getLicenceCode());
        assertEquals("used", used.getStatus());
        // The feed reloads what the user owns: the all-figure pass now opens the figure picker instead of the sheet.
        assertTrue(AppTestRunner.settle(() -> !feed.adapter.getRecords(0).isEmpty()));
        // The wait above ends once getRecords(0) is non-empty; the same row is then clicked again.
        Session.row(feed.getView().findViewById(R.id.recyclerview), 0).performClick();
        assertEquals(QuaveToActivity.class.getName(), Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a pay type with only its two type fields set, which is all the sheet's tiles read in
     * this test.
     */
    static PayTypeListBean payType(String payType, String subPayType) {
        PayTypeListBean bean = new PayTypeListBean();
        bean.setPayType(payType);
        bean.setSubPayType(subPayType);
        return bean;
    }

    /** A server listing Alipay twice (app and H5) gets one tile per kind; each tile must select the type it shows. */
    @Test
    public void payTypeTileSelectsTheTypeItShows() throws Exception {
        BuyActivity activity = Robolectric.buildActivity(BuyActivity.class).setup().get();
        ProductBean product = new ProductBean();
        product.setId(11L);
        product.setName("算力 100");
        product.setType("videoHumanCredit");
        product.setPrice(1000);
        // Four entries but three kinds: two Alipay variants, WeChat and licence.
        List<PayTypeListBean> types = Arrays.asList(payType("alipay", "alipayApp"), payType("alipay", "alipayH5"),
                payType("weixin", "weixinMiniProgram"), payType("licence", "licence"));
        // The sheet is built directly, without server data; null, credit and false are passed as
        // given.
        UnlockPayDialog sheet = new UnlockPayDialog(activity, null, Collections.singletonList(product), types, "credit", false);
        sheet.show();
        // Tiles sit at children 0, 2 and 4 for Alipay, WeChat and licence, with the gaps at 1 and
        // 3.
        assertEquals(5, sheet.payTypeList.getChildCount()); // three tiles, two gaps
        sheet.payTypeList.getChildAt(2).performClick();
        assertEquals("weixinMiniProgram", sheet.selectedPayType.getSubPayType());
        sheet.payTypeList.getChildAt(4).performClick();
        // Child 4 is the licence tile; choosing it must select that type and also show the code
        // input.
        assertEquals("licence", sheet.selectedPayType.getSubPayType());
        assertEquals(View.VISIBLE, sheet.codeInput.getVisibility());
    }
}
