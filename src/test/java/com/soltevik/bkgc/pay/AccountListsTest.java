/*
 * Exercises the account screens' lists against the test server through the app's own API client.
 * Each test logs in, sets up server state with direct API calls such as redeeming a code,
 * submitting an order or marking one paid, and then builds the activity with Robolectric. It finds
 * the fragment with Session.fragments, waits with AppTestRunner.settle until the adapter holds the
 * expected count, and lays rows out with Session.row to read their text views. Login is shared
 * through the LoginManager singleton, which logout clears after each test so the next one starts
 * logged out.
 */
package com.soltevik.bkgc.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.request.SubmitOrderParams;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.net.Session;
import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.ui.licences.LicencesFeedsFragment;
import com.soltevik.bkgc.ui.licences.PromotionActivity;
import com.soltevik.bkgc.ui.licences.PromotionChannelsFragment;
import com.soltevik.bkgc.ui.licences.UsedCodeFeedsFragment;
import com.soltevik.bkgc.ui.order.BuyOrderFragment;
import com.soltevik.bkgc.ui.order.CodeOrderFragment;
import com.soltevik.bkgc.ui.order.OrderActivity;
import com.soltevik.bkgc.ui.order.OrderChannelsFragment;
import com.soltevik.bkgc.ui.pcpwdetail.PcpwDetailActivity;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.List;

import backend.TestServer;

/** Job 15's lists: orders (bought and redeemed codes), promotion codes (copy locks), credit history. */
@RunWith(AppTestRunner.class)
public class AccountListsTest {

    /**
     * Runs after every test, pass or fail; without it the next test would start as the account the
     * previous one left logged in.
     */
    @After
    public void logout() {
        LoginManager.getInstance().clearLogin();
    }

    /**
     * Throws ClassCastException if the id is not a TextView and NullPointerException if the row
     * has no view with that id.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Submits an order for the product as the logged-in account, paying by Alipay app pay, and
     * returns the id the server gave it; the order stays unpaid unless a test passes this id to
     * TestServer.markOrderPaid.
     */
    static long order(long productId) {
        SubmitOrderParams order = new SubmitOrderParams();
        order.setProductId(productId);
        order.setPayType("alipay");
        order.setSubPayType("alipayApp");
        // The server returns the order id as a string, and parseLong throws NumberFormatException
        // if it is not a number; blockingFirst waits for the reply on the test thread.
        return Long.parseLong(Session.api().submitOrder(order).blockingFirst().getData().getOrderId());
    }

    @Test
    public void ordersListBoughtAndRedeemed() throws Exception {
        // promoterWithCodes leaves the promoter logged in, so the redemption and the order below
        // belong to that same account.
        String code = PayTest.promoterWithCodes("13900000154").get(0).getLicenceCode();
        Session.api().exchangeLicenceCode(code).blockingFirst();
        order(11);
        OrderActivity activity = Robolectric.buildActivity(OrderActivity.class).setup().get();
        BuyOrderFragment bought = Session.fragments(activity, BuyOrderFragment.class).get(0);
        // Two bought orders are expected: the unpaid product 11 order made just now in row 0, and
        // the completed pack from promoterWithCodes in row 1.
        assertTrue(AppTestRunner.settle(() -> bought.orderAdapter.getItemCount() == 2));
        RecyclerView list = bought.getView().findViewById(R.id.recyclerview);
        assertEquals("订单状态：支付中", text(Session.row(list, 0), R.id.tv_order_state));
        assertEquals("IP：100个算力", text(Session.row(list, 0), R.id.tv_ip));
        assertEquals("订单状态：已完成", text(Session.row(list, 1), R.id.tv_order_state));

        // Clicking the second tab switches to the redeemed-codes list, and its fragment is looked
        // up only after the click.
        Session.fragments(activity, OrderChannelsFragment.class).get(0).tabLayout.getTabAt(1).view.performClick();
        CodeOrderFragment redeemed = Session.fragments(activity, CodeOrderFragment.class).get(0);
        assertTrue(AppTestRunner.settle(() -> redeemed.orderAdapter.getItemCount() == 1));
        assertEquals(code, redeemed.orderAdapter.items.get(0).getLicenceCode());
    }

    @Test
    public void copyingAnUnusedCodeLocksItOnTheServer() throws Exception {
        // The promoter's pack holds five codes, hence the count of five below; the first code
        // returned by promoterWithCodes is expected at row 0.
        String code = PayTest.promoterWithCodes("13900000155").get(0).getLicenceCode();
        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        LicencesFeedsFragment codes = Session.fragments(activity, LicencesFeedsFragment.class).get(0);
        assertTrue(AppTestRunner.settle(() -> codes.adapter.getItemCount() == 5));
        View row = Session.row(codes.getView().findViewById(R.id.recyclerview), 0);
        assertEquals(code, codes.adapter.items.get(0).getLicenceCode());
        assertEquals("点击复制", text(row, R.id.tv_state));

        // Clicking the state label copies the code to the clipboard and asks the server to lock
        // it.
        row.findViewById(R.id.tv_state).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Polls the server until exactly one code has the lock status and it is the copied one;
        // the lock request runs asynchronously, so a single immediate read could miss it.
        assertTrue(AppTestRunner.settle(() -> {
            List<LicencesListBean.RecordsBean> locked = Session.api().getMyLicences(1, "lock", null, null, 10).blockingFirst().getData().getRecords();
            return locked.size() == 1 && locked.get(0).getLicenceCode().equals(code);
        }));
        // The row is laid out again instead of reusing the old view, since the adapter may bind a
        // fresh view holder once the state changes.
        assertEquals("等待激活", text(Session.row(codes.getView().findViewById(R.id.recyclerview), 0), R.id.tv_state));
    }

    @Test
    public void activatedTabShowsWhoRedeemedACode() throws Exception {
        // The code belongs to account 159 and is redeemed by account 160; logging back in as 159
        // lets the promoter see who used it.
        String code = PayTest.promoterWithCodes("13900000159").get(0).getLicenceCode();
        Accounts.login("13900000160");
        Session.api().exchangeLicenceCode(code).blockingFirst();
        Accounts.login("13900000159");
        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        Session.fragments(activity, PromotionChannelsFragment.class).get(0).tabLayout.getTabAt(1).view.performClick();
        // More than one UsedCodeFeedsFragment can exist, so the one whose group is allDigitalHuman
        // is picked; get throws NoSuchElementException if there is none.
        UsedCodeFeedsFragment used = Session.fragments(activity, UsedCodeFeedsFragment.class).stream()
                .filter(f -> f.group.equals("allDigitalHuman")).findFirst().get();
        assertTrue(AppTestRunner.settle(() -> used.adapter.getItemCount() == 1));
        View row = Session.row(used.getView().findViewById(R.id.recyclerview), 0);
        assertEquals(code, text(row, R.id.tv_code));
        // The redeemer's number is shown masked, with digits four to seven hidden: 13900000160
        // becomes 139****0160.
        assertEquals("手机号：139****0160", text(row, R.id.tv_phone));
    }

    @Test
    public void creditHistoryShowsAPurchase() throws Exception {
        Accounts.login("13900000156");
        // Pays the order on the server directly, so the credit is recorded without going through
        // the app's pay flow; markOrderPaid must report success.
        assertTrue(TestServer.markOrderPaid(order(11)));
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        buy.findViewById(R.id.tv_detail).performClick();
        // The detail click starts the history screen, and the recorded intent is replayed so that
        // screen gets the same extras.
        Intent next = Shadows.shadowOf(buy).getNextStartedActivity();
        PcpwDetailActivity history = Robolectric.buildActivity(PcpwDetailActivity.class, next).setup().get();
        assertTrue(AppTestRunner.settle(() -> history.adapter.getItemCount() == 1));
        View row = Session.row(history.findViewById(R.id.recyclerview), 0);
        assertEquals("购买算力", text(row, R.id.tv_title));
        assertEquals("+100", text(row, R.id.tv_price));
    }
}
