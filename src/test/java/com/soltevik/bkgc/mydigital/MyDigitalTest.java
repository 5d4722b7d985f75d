/*
 * One Robolectric test checks MyDigitalActivity twice for the same fresh account. Before any
 * purchase it expects the empty-state message. After buying a month card with a figure, it expects
 * one row with the figure's title, a quota of used out of total videos, and an expiry date 30 days
 * ahead.
 */
package com.soltevik.bkgc.mydigital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.clone.EventBusGuard;
import com.soltevik.bkgc.clone.CloneSession;
import com.soltevik.bkgc.ui.mydigital.MyDigitalActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Job 13: MyDigitalActivity lists the figures the account owns, with their quota and expiry. */
@RunWith(AppTestRunner.class)
public class MyDigitalTest {

    /**
     * The guard rule wraps every test in this class.
     */
    @Rule
    public final EventBusGuard eventBus = new EventBusGuard();

    @Test
    public void listsOwnedFiguresWithQuotaAndExpiry() throws Exception {
        Accounts.login("13900000041");
        // A fresh account owns nothing yet, so the empty state with its unlock prompt appears.
        MyDigitalActivity empty = Robolectric.buildActivity(MyDigitalActivity.class).setup().get();
        assertTrue(AppTestRunner.settle(() -> empty.errorLayout.getVisibility() == View.VISIBLE));
        assertEquals("你还没有专属IP，快去解锁吧", empty.errorText.getText().toString());

        // a paid month card for one digital human (30 videos, 30 days) with its figure
        Accounts.buy(2L, 1, 1001L);
        // A new activity is built so that it loads the list after the purchase.
        MyDigitalActivity a = Robolectric.buildActivity(MyDigitalActivity.class).setup().get();
        assertTrue(AppTestRunner.settle(() -> a.adapter.getItemCount() == 1));
        assertEquals(View.GONE, a.errorLayout.getVisibility());
        RecyclerView list = a.findViewById(R.id.recyclerview);
        // Robolectric does no layout on its own, so measuring and laying out the list is what
        // makes it create the row views read below.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        assertEquals("知性主播·白衬衫", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The quota reads 0 used out of the 30 videos on the card.
        assertEquals("通用视频额度：0/30", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        // The expected date is today plus 30 days, in yyyy/MM/dd. The 30L keeps the product in
        // long: 30 × 24 × 3600 × 1000 = 2,592,000,000, which is larger than the int maximum of
        // 2,147,483,647.
        String until = new SimpleDateFormat("yyyy/MM/dd").format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
        assertEquals("有效期至：" + until, ((TextView) row.findViewById(R.id.tv_date)).getText().toString());
    }
}
