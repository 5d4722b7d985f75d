/*
 * Tests the custom-text editor screen under Robolectric against the test server. A typed text is
 * saved, comes back to the page as an event with code 8, and shows in the editor's history when
 * the screen opens again. An empty text is refused and input stops at 300 characters. On both
 * clone screens, picking a listed text whose extData is empty keeps the text passed in the intent.
 * The subscriber that open() registers collects event data into saved, and the EventBusGuard rule
 * drops it and any undestroyed pages after each test.
 */
package com.soltevik.bkgc.diytxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.clone.EventBusGuard;
import com.soltevik.bkgc.clone.CloneSession;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.ui.diytxt.CloneCustomChannelFragment;
import com.soltevik.bkgc.ui.diytxt.CloneCustomFeedsFragment;
import com.soltevik.bkgc.ui.diytxt.TxtCloneActivity;
import com.soltevik.bkgc.ui.diytxt.ZenviRenActivity;
import com.soltevik.bkgc.ui.diytxt.ZenviRenCloneActivity;
import com.soltevik.bkgc.start.UiSteps;

import androidx.fragment.app.FragmentActivity;

import app.config.ConfigManager;
import app.config.ConfigType;
import app.zenviren.ZenviRenViewHolder;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.event.EventBus;
import app.event.EventSubscriber;

/** Job 12: a custom text typed on ZenviRenActivity is saved on the server, handed back as event 8 and listed later. */
@RunWith(AppTestRunner.class)
public class CustomTextTest {

    /**
     * Before each test the rule copies the bus's page and subscriber lists; afterwards it keeps
     * only those entries, which removes the subscriber added by open() and the activities built
     * here.
     */
    @Rule
    public final EventBusGuard eventBus = new EventBusGuard();

    private final List<Object> saved = new ArrayList<>();
    /**
     * Only code 8 is recorded; the first test casts that data to AddZenviRenResultBean.
     */
    private final EventSubscriber subscriber = e -> {
        if (e.code == 8) saved.add(e.data);
    };

    /** The configs are in memory, as the splash screen leaves them at every start. */
    @Before
    public void configsFetched() throws Exception {
        ConfigManager configs = new ConfigManager();
        configs.fetchConfigs(null, ConfigType.SUBTITLE_CONFIG.getCode());
        // settle reports whether the condition came true in time, so the assert fails the test if
        // the config never reaches the cache.
        assertTrue(AppTestRunner.settle(() -> configs.getLastConfig(ConfigType.SUBTITLE_CONFIG) != null));
    }

    private ZenviRenActivity open() throws Exception {
        // The subscriber goes in before the page is built, so a code-8 event raised at any point
        // after the build is caught.
        EventBus.getInstance().subscribers.add(subscriber);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ZenviRenActivity.class).putExtra("p_digital_id", 1);
        ZenviRenActivity z = Robolectric.buildActivity(ZenviRenActivity.class, i).setup().get();
        // an empty history focuses the input, a filled one is shown
        AppTestRunner.settle(() -> z.inputEdit.isFocused() || z.historyLayout.getVisibility() == View.VISIBLE);
        return z;
    }

    @Test
    public void savedTextComesBackFromTheServer() throws Exception {
        // The account has not saved a text before, so the first open below must show no history.
        Accounts.login("13900000021");
        ZenviRenActivity z = open();
        assertEquals(View.GONE, z.historyLayout.getVisibility());
        z.inputEdit.setText("我的自定义文案");
        // The seven-character text is counted against the 300 limit.
        assertEquals("7/300", z.countView.getText().toString());
        z.enterView.performClick();
        // Saving goes through the server, so saved fills only later and settle polls for it.
        assertTrue(AppTestRunner.settle(() -> !saved.isEmpty()));
        AddZenviRenResultBean bean = (AddZenviRenResultBean) saved.get(0);
        assertEquals("我的自定义文案", bean.getContent());
        assertTrue(z.isFinishing());

        // opened again, the history lists it
        ZenviRenActivity again = open();
        assertEquals(View.VISIBLE, again.historyLayout.getVisibility());
        RecyclerView list = again.findViewById(R.id.recyclerview);
        // Measuring and laying the list out in a 1000 by 2000 box makes it bind its rows, so
        // getChildAt(0) has a view to read.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, again.historyAdapter.getItemCount());
        assertEquals("我的自定义文案", ((TextView) list.getChildAt(0).findViewById(R.id.tv_text)).getText().toString());
    }

    @Test
    public void emptyTextIsRefusedAndLengthCapped() throws Exception {
        Accounts.login("13900000022");
        ZenviRenActivity z = open();
        z.enterView.performClick();
        // Running the main looper lets the toast that was posted for the refusal appear before it
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals("请输入文案，最多300字", UiSteps.lastToast());
        assertTrue(saved.isEmpty());
        assertFalse(z.isFinishing());

        StringBuilder longText = new StringBuilder();
        // 40 repetitions of a ten-character string give 400 characters; the field keeps 300, so
        // the counter reads 300/300.
        for (int i = 0; i < 40; i++) longText.append("一二三四五六七八九十");
        z.inputEdit.setText(longText);
        assertEquals(300, z.inputEdit.getText().length());
        assertEquals("300/300", z.countView.getText().toString());
    }

    @Test
    public void aListedTextWithEmptyExtraDataLeavesTheInputAsItIs() throws Exception {
        Accounts.login("13900000023");
        ConfigManager configs = new ConfigManager();
        configs.fetchConfigs(null, ConfigType.CLONE_CUS_TXT.getCode());
        // Both clone screens below are built only after the CLONE_CUS_TXT config is cached.
        assertTrue(AppTestRunner.settle(() -> configs.getLastConfig(ConfigType.CLONE_CUS_TXT) != null));

        Intent t = new Intent(RuntimeEnvironment.getApplication(), TxtCloneActivity.class).putExtra("p_text", "原来的文案");
        TxtCloneActivity txtClone = Robolectric.buildActivity(TxtCloneActivity.class, t).setup().get();
        useListedTextWithEmptyExtraData(txtClone);
        // After the empty row is used, the field still holds the text from p_text.
        assertEquals("原来的文案", txtClone.etZenviRen.getText().toString());

        Intent z = new Intent(RuntimeEnvironment.getApplication(), ZenviRenCloneActivity.class).putExtra("p_text", "原来的文案");
        ZenviRenCloneActivity zenviRenClone = Robolectric.buildActivity(ZenviRenCloneActivity.class, z).setup().get();
        useListedTextWithEmptyExtraData(zenviRenClone);
        assertEquals("原来的文案", zenviRenClone.inputEdit.getText().toString());
    }

    /** Shows a text whose extData is empty below the first channel's texts and taps its "使用". */
    private static void useListedTextWithEmptyExtraData(FragmentActivity page) throws Exception {
        CloneCustomChannelFragment channels = (CloneCustomChannelFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // The channel fragment sits in fl_content; the feed list of its first channel receives the
        // extra row.
        CloneCustomFeedsFragment feeds = (CloneCustomFeedsFragment) channels.channels.get(0).fragment;
        // The test waits for server rows first, so the row added next lands after them.
        assertTrue(AppTestRunner.settle(() -> feeds.adapter != null && feeds.adapter.getItemCount() > 0));
        DigitalMaterialListBean.RecordsBean empty = new DigitalMaterialListBean.RecordsBean();
        empty.setExtData("");
        feeds.adapter.addItems(new ArrayList<>(Collections.singletonList(empty)));
        RecyclerView list = feeds.getView().findViewById(R.id.recyclerview);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // last is the position of the appended empty row.
        int last = feeds.adapter.getItemCount() - 1;
        ZenviRenViewHolder row = (ZenviRenViewHolder) list.findViewHolderForAdapterPosition(last);
        assertEquals("", row.textView.getText().toString());
        // copyButton is the row's "使用" tap; idling the looper runs any posted work before the
        // caller reads the input.
        row.copyButton.performClick();
        ShadowLooper.idleMainLooper();
    }
}
