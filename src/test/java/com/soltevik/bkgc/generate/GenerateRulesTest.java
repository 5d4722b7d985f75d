/*
 * Checks rules of the generate screen against the test server. An empty custom text is refused and
 * a saved one becomes the first, selected row. Listening synthesizes audio until the daily count
 * reaches 10. Loading more on a category with no texts ends the load. The free try-out is taken
 * once and then refused. The static helpers build screens from intents and are also used by other
 * tests in the package; openEditor, saveText and listen drive the editor and the first row,
 * calling pastDebounce before clicks that follow earlier ones.
 */
package com.soltevik.bkgc.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.ui.diytxt.ZenviRenActivity;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.start.UiSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.config.ConfigManager;
import app.config.ConfigType;
import app.generate.internal.MaterialViewHolder;
import backend.TestServer;

/** The rules the generate screen rests on: custom text, listening and its daily quota. */
@RunWith(AppTestRunner.class)
public class GenerateRulesTest {

    @After
    public void forgetPages() {
        Session.forgetPages();
    }

    @Test
    public void emptyCustomTextIsRefusedAndASavedOneTopsTheList() throws Exception {
        GenerateActivity generate = openGenerate();
        ZenviRenActivity editor = openEditor(generate);
        editor.findViewById(R.id.tv_enter).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(editor.isFinishing());
        // The refusal toast must equal the input field's hint text.
        assertEquals(((EditText) editor.findViewById(R.id.et_custom_txt)).getHint().toString(), UiSteps.lastToast());

        saveText(editor, "今天给大家介绍一款新产品。");
        // Once the editor finishes, the saved text must head the generate list as a selected
        // custom-text row.
        DigitalMaterialListBean.RecordsBean top = generate.adapter.items.get(0);
        assertTrue(top.isZenviRen());
        assertTrue(top.getExtData().contains("今天给大家介绍一款新产品。"));
        assertEquals(0, generate.adapter.selectedPosition);
    }

    @Test
    public void listeningSynthesizesCustomTextUntilTheDailyQuotaOf10() throws Exception {
        GenerateActivity generate = openGenerate();
        // The value pairs the current time with a count of 9, leaving one listen for today; after
        // it the count read back is 10.
        PrefsUtil.putValue(App.instance, "sp_speech_used_count", System.currentTimeMillis() + ",9");
        AtomicInteger played = new AtomicInteger();
        // The listener adds up the bytes written to any audio track, so played only grows once PCM
        // data is played.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.addAndGet(data.length));

        saveText(openEditor(generate), "第一段自定义文案。");
        listen(generate);
        assertTrue(AppTestRunner.settle(() -> played.get() > 0)); // the PCM stream reaches the audio track
        assertEquals(10, AppInfoUtil.getSpeechUsedToday(App.instance));
        File cache = new File(generate.getCacheDir(), "audioCache/" + generate.cacheKey);
        // A canonical WAV header is 44 bytes, so a longer file holds samples.
        assertTrue(new File(cache, "output.wav").length() > 44);
        assertTrue(new File(cache, "output.srt").length() > 0);

        saveText(openEditor(generate), "第二段自定义文案。");
        listen(generate);
        // loadingPosition returns to -1 once no row is loading, which happens after the refusal.
        assertTrue(AppTestRunner.settle(() -> generate.adapter.loadingPosition == -1));
        assertEquals("今日试听次数已用完", UiSteps.lastToast());
        // The refused second listen writes no cache folder, so only the first one remains.
        assertEquals(1, new File(generate.getCacheDir(), "audioCache").list().length);
    }

    @Test
    public void pullingUpAnEmptyTextListEndsTheLoad() throws Exception {
        Session.login();
        fetchConfigs();
        GenerateActivity generate = startGenerate("109"); // a category with no texts
        assertTrue(AppTestRunner.settle(() -> generate.voiceUrl != null));
        generate.refreshLayout.autoLoadMore();
        // The message names the case in which the loading state never ends.
        assertTrue("the load-more is still running", AppTestRunner.settle(() -> !generate.refreshLayout.isLoading()));
        assertEquals(0, generate.adapter.getItemCount());
    }

    @Test
    public void theFreeTryOutIsUsedOnceThenRefused() throws Exception {
        Session.login(); // a new account owns nothing, so the home feed offers the try-out
        fetchConfigs();
        GenerateActivity tryOut = openTryOut();
        tryOut.findViewById(R.id.tv_submit).performClick();
        GenerateTaskTest.dialogTitled("每个账号只有一次免费试用的机会，确定要试用吗？").sureView.performClick();
        assertTrue(tryOut.isFinishing());
        Intent toProgress = shadowOf(tryOut).getNextStartedActivity();
        // The try-out screen starts progress with p_id -1.
        assertEquals(-1L, toProgress.getLongExtra("p_id", 0));
        assertTrue(AppInfoUtil.getTryoutInfo(App.instance).getUsed());

        // The second submit is clicked after the debounce window so it counts as a fresh click.
        pastDebounce();
        GenerateActivity again = openTryOut();
        again.findViewById(R.id.tv_submit).performClick();
        assertEquals("免费试用的机会已用完", UiSteps.lastToast());
        assertFalse(again.isFinishing());
        // The refused try-out starts no screen.
        assertEquals(null, shadowOf(again).getNextStartedActivity());
    }

    static GenerateActivity openTryOut() throws Exception {
        Intent intent = new Intent(App.instance, GenerateActivity.class)
                .putExtra("p_is_tryout", true)
                .putExtra("p_digital_id", 0)
                .putExtra("p_url_cover", TestServer.get().baseUrl() + "/files/covers/tryout.png");
        GenerateActivity generate = Robolectric.buildActivity(GenerateActivity.class, intent).setup().get();
        // The try-out screen shows its single row right after setup, with no wait for the server.
        assertEquals(1, generate.adapter.getItemCount());
        return generate;
    }

    /** The generate screen of an owned digital human, as the home feed opens it, with its texts loaded. */
    static GenerateActivity openGenerate() throws Exception {
        Session.login();
        Accounts.buy(2L, 1, 1001L);
        fetchConfigs();
        return openGenerateAsIs();
    }

    /** The generate screen again, for the account signed in now. */
    static GenerateActivity openGenerateAsIs() throws Exception {
        GenerateActivity generate = startGenerate("101");
        // Both the texts and voiceUrl come back from the server, so the helper waits for both.
        assertTrue(AppTestRunner.settle(() -> generate.adapter.getItemCount() > 0 && generate.voiceUrl != null));
        return generate;
    }

    /** The generate screen of digital human 1 with the texts of the given category. */
    static GenerateActivity startGenerate(String txtCateId) throws Exception {
        Intent intent = new Intent(App.instance, GenerateActivity.class)
                .putExtra("p_digital_id", 1)
                .putExtra("p_url_cover", TestServer.get().baseUrl() + "/files/covers/dh1.png")
                .putExtra("p_txt_cate_id", txtCateId);
        return Robolectric.buildActivity(GenerateActivity.class, intent).setup().get();
    }

    /** The remote config fetch of the app's start (SplashActivity asks for every config code). */
    static void fetchConfigs() throws Exception {
        // A one-element array lets the callback lambda set a flag, which a captured local variable
        // could not do.
        boolean[] done = {false};
        // The codes of all ConfigType values are fetched in a single call.
        ConfigType[] types = ConfigType.values();
        String[] codes = new String[types.length];
        for (int i = 0; i < types.length; i++) {
            codes[i] = types[i].getCode();
        }
        new ConfigManager().fetchConfigs(() -> done[0] = true, codes);
        assertTrue(AppTestRunner.settle(() -> done[0]));
    }

    static ZenviRenActivity openEditor(GenerateActivity generate) throws Exception {
        pastDebounce();
        generate.findViewById(R.id.rl_edit_txt).performClick();
        // The click only records the editor intent, so the editor is built from it here.
        Intent intent = shadowOf(generate).getNextStartedActivity();
        assertNotNull(intent);
        return Robolectric.buildActivity(ZenviRenActivity.class, intent).setup().get();
    }

    static void saveText(ZenviRenActivity editor, String text) throws Exception {
        ((EditText) editor.findViewById(R.id.et_custom_txt)).setText(text);
        pastDebounce();
        editor.findViewById(R.id.tv_enter).performClick();
        // saveText returns only after the editor has closed, which happens once the save succeeds.
        assertTrue(AppTestRunner.settle(editor::isFinishing));
    }

    static void listen(GenerateActivity generate) throws Exception {
        // Row 0 is used because a saved text tops the list; the wait covers both the list and its
        // first holder being bound.
        assertTrue(AppTestRunner.settle(() -> generate.findViewById(R.id.recyclerview) != null
                && ((androidx.recyclerview.widget.RecyclerView) generate.findViewById(R.id.recyclerview)).findViewHolderForAdapterPosition(0) != null));
        MaterialViewHolder row = (MaterialViewHolder) ((androidx.recyclerview.widget.RecyclerView) generate.findViewById(R.id.recyclerview))
                .findViewHolderForAdapterPosition(0);
        row.listenLabel.performClick();
    }

    /** Clicks on one view within 800 ms count as one (the app's debounce). */
    static void pastDebounce() throws InterruptedException {
        // The looper's clock moves ahead one second and then 850 ms of real time pass, so the gap
        // exceeds 800 ms on both the scheduler clock and the wall clock.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Thread.sleep(850);
    }
}
