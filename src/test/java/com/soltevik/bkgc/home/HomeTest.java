package com.soltevik.bkgc.home;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.start.UiSteps;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.widget.CustomTabView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class HomeTest {

    @After
    public void cleanUp() {
        UiSteps.cleanUp();
    }

    /** Job 2: Home shows its three tabs, a tab tap turns the page, and a bkgc:// link that starts the app opens its screen with its parameters. */
    @Test
    public void homeShowsTabsAndFollowsDeepLink() throws Exception {
        HomeActivity home = UiSteps.laterStart();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < home.tabLayout.getTabCount(); i++) {
            titles.append(((CustomTabView) home.tabLayout.getTabAt(i).getCustomView()).tabText.getText()).append(' ');
        }
        assertEquals("首页 作品库 我的 ", titles.toString());
        home.tabLayout.getTabAt(2).view.performClick();
        assertEquals(2, home.viewPager.getCurrentItem());

        HomeActivity linked = UiSteps.laterStart(Uri.parse("bkgc://app/kt/web?url=" + Uri.encode("https://app.example/event?id=3")));
        WebActivity web = UiSteps.follow(linked, WebActivity.class);
        assertEquals("https://app.example/event?id=3", web.url);

        // a link's parameters come as text: the photo-detail screen still gets its digital human and asks for its photos
        Accounts.login("13800000302");
        HomeActivity photoLink = UiSteps.laterStart(Uri.parse("bkgc://app/app/customPhotoDetail?digitalHumanId=16&imgUrl=" + Uri.encode("https://app.example/face.png")));
        CustomPhotoDetailActivity detail = UiSteps.follow(photoLink, CustomPhotoDetailActivity.class);
        assertEquals(16, detail.digitalHumanId);
        assertTrue(AppTestRunner.settle(() -> detail.handler.hasCallbacks(detail.pollTask))); // polls again only after an answer
    }

    /** Job 3: the feed is filled from the server's config; a tap asks to log in, then opens purchase or the try-out. */
    @Test
    public void feedFromServerRoutesTaps() throws Exception {
        HomeActivity home = UiSteps.laterStart();
        RecyclerView list = home.findViewById(R.id.recyclerview);
        assertTrue(AppTestRunner.settle(() -> list.getAdapter().getItemCount() == 5));
        assertEquals("知性主播", ((TextView) item(list, 0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("免费试用", ((TextView) item(list, 4).findViewById(R.id.tv_name)).getText().toString());

        item(list, 0).performClick(); // logged out: one-key login is unavailable, so the SMS login opens
        AppTestRunner.settle(() -> shadowOf(home).peekNextStartedActivity() != null);
        UiSteps.smsLogin(UiSteps.follow(home, LoginActivity.class), "13800000301");
        HomeFragment feed = (HomeFragment) home.tabItems.get(0).fragment;
        assertTrue(AppTestRunner.settle(() -> feed.adapter.digitals != null)); // the login reloads what the user owns

        item(list, 0).performClick(); // not owned: the purchase dialog
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getClass().getSimpleName().equals("UnlockPayDialog")));
        ShadowDialog.getLatestDialog().dismiss();

        item(list, 4).performClick();
        Intent tryOut = shadowOf(home).getNextStartedActivity();
        assertEquals(GenerateActivity.class.getName(), tryOut.getComponent().getClassName());
        assertTrue(tryOut.getBooleanExtra("p_is_tryout", false));
    }

    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
