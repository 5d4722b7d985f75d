/*
 * Checks both voice pickers. The plain list writes the chosen voice straight into the generate
 * page's label, voiceId and voiceUrl. The custom list posts it on the event bus as event code 4. A
 * custom voice's play button plays its sample through MusicPlayer's shared player, and the row
 * stays selected only while the sample plays. The test's own subscriber is added to the event bus
 * singleton, and emptying the bus after each test removes it again.
 */
package com.soltevik.bkgc.generate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CustomVoiceBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.selectaudio.AudioListFragment;
import com.soltevik.bkgc.ui.selectaudio.CustomAudioListFragment;
import com.soltevik.bkgc.ui.selectaudio.CustomSelectAudioActivity;
import com.soltevik.bkgc.ui.selectaudio.SelectAudioActivity;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.event.EventBus;
import app.event.EventSubscriber;
import app.record.ItemViewHolder;

/** Job 10: the voice pickers hand the chosen voice back (event 4); a voice's sample can be heard first. */
@RunWith(AppTestRunner.class)
public class VoicePickerTest {

    @After
    public void forgetPages() {
        Session.forgetPages();
    }

    @Test
    public void theGenerateScreensVoiceIsPickedFromTheList() throws Exception {
        GenerateActivity generate = GenerateRulesTest.openGenerate();
        generate.findViewById(R.id.rl_audio).performClick();
        Intent toPicker = shadowOf(generate).getNextStartedActivity();
        assertEquals(SelectAudioActivity.class.getName(), toPicker.getComponent().getClassName());

        SelectAudioActivity picker = Robolectric.buildActivity(SelectAudioActivity.class, toPicker).setup().get();
        AudioListFragment list = FaceFusionVideoTest.find(picker.getSupportFragmentManager(), AudioListFragment.class);
        assertTrue(AppTestRunner.settle(() -> list.getView() != null && FaceFusionVideoTest.holder(list.getView(), 1) != null));
        // Row 1 is the second voice. Tapping it closes the picker and updates the generate page's
        // label, voiceId and voiceUrl, as checked below.
        FaceFusionVideoTest.holder(list.getView(), 1).itemView.performClick();

        assertTrue(picker.isFinishing());
        assertEquals("知性女声", ((TextView) generate.findViewById(R.id.tv_audio_type)).getText().toString());
        assertEquals(2002L, generate.voiceId);
        assertTrue(generate.voiceUrl.endsWith("/voices/2002.wav"));
    }

    @Test
    public void aCustomVoiceIsHeardThenChosen() throws Exception {
        Session.login();
        GenerateRulesTest.fetchConfigs();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000, 0));
        List<Object> chosen = new ArrayList<>();
        // Records every event, with null for any code other than 4, so the size check below also
        // shows that no other event arrived.
        EventSubscriber listener = event -> chosen.add(event.code == 4 ? event.data : null);
        EventBus.getInstance().subscribers.add(listener);

        CustomSelectAudioActivity picker = Robolectric.buildActivity(CustomSelectAudioActivity.class,
                new Intent(App.instance, CustomSelectAudioActivity.class)).setup().get();
        CustomAudioListFragment list = FaceFusionVideoTest.find(picker.getSupportFragmentManager(), CustomAudioListFragment.class);
        assertTrue(AppTestRunner.settle(() -> list.getView() != null && FaceFusionVideoTest.holder(list.getView(), 0) != null));
        ItemViewHolder row = (ItemViewHolder) FaceFusionVideoTest.holder(list.getView(), 0);

        // While the sample plays, row 0 is marked selected, and the shared player's source is that
        // voice's sample URL.
        row.playView.performClick(); // the sample plays with the pause icon shown, then the row turns back
        assertEquals(0, list.adapter.selectedPosition);
        assertTrue(shadowOf(MusicPlayer.MusicPlayerHolder.INSTANCE.player).getSourceUri().toString().endsWith("/voices/2101.wav"));
        // The sample lasts 1 000 ms, so two seconds of looper time let playback finish, and
        // selection goes back to -1.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(-1, list.adapter.selectedPosition);

        // Tapping the row itself picks the voice: the picker finishes, and exactly one event 4
        // carries the CustomVoiceBean.
        row.itemView.performClick();
        assertTrue(picker.isFinishing());
        assertEquals(1, chosen.size());
        assertEquals("晓晓", ((CustomVoiceBean) chosen.get(0)).getVoiceName());
    }
}
