/*
 * Each test signs in with its own phone number on the shared test backend, then drives the real
 * screens with Robolectric: taps on views, shadowed dialogs and pickers, and the looper clock
 * advanced by hand where the app polls. ShadowMediaPlayer knows a file's length only when it is
 * registered, so the tests register a duration for each file the app must measure. The first test
 * runs from picking a video to replaying the finished work, the second checks the audio length
 * limit and the recorder route, and the third reuses a voice modelled through the API.
 */
package com.soltevik.bkgc.clone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.soltevik.bkgc.Accounts;
import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.clone.UploadCloneActivity;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.clone.success.CloneSuccessFragment;
import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;
import com.soltevik.bkgc.ui.diytxt.TxtCloneActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;
import com.soltevik.bkgc.entity.request.CreateVideoRequestParams;
import com.soltevik.bkgc.ui.record.ModeledAudioActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.ui.record.RecordActivity;
import com.soltevik.bkgc.net.Session;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.work.CloneWorkFragment;
import com.soltevik.bkgc.ui.home.work.WorkSubChannelFragment;
import com.soltevik.bkgc.start.UiSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import api.DigitalHumanRepository;
import app.dialog.AlertDialogBuilder;
import app.generate.ConsumptionDialog;
import app.media.MusicPlayer;
import app.record.RenameDialog;
import app.util.StringUtils;
import backend.BackendState;
import backend.TestServer;

/**
 * Job 11: the clone wizard (video, audio, bind, poll, success) and generating a video with the cloned figure and
 * voice (text, cloned-voice speech, credit cost, submit).
 */
@RunWith(AppTestRunner.class)
public class CloneWizardTest {

    @Rule
    public final EventBusGuard eventBus = new EventBusGuard();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Each extra is put only when given; with a video URL and id the wizard opens on its audio
     * page, as the second test checks. setup() takes the activity through create, start and
     * resume, so its pages exist on return.
     */
    private UploadCloneActivity openWizard(Long taskId, String videoUrl, Long videoId) {
        Intent intent = new Intent(app, UploadCloneActivity.class);
        if (taskId != null) intent.putExtra("p_taskid", taskId.longValue());
        if (videoUrl != null) intent.putExtra("p_video_url", videoUrl);
        if (videoId != null) intent.putExtra("p_video_id", videoId.longValue());
        return Robolectric.buildActivity(UploadCloneActivity.class, intent).setup().get();
    }

    private static <T extends Fragment> T page(UploadCloneActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // The first fragment of the wanted class wins; a missing page fails with the class's
            // name instead of a null pointer.
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Answers the system picker the screen opened with the given file. */
    private static void pick(Activity a, File file) {
        ShadowActivity s = shadowOf(a);
        // Takes the oldest intent started for a result and delivers the result to its requester
        // under that intent's request code, so the picker must be the next pending request.
        s.receiveResult(s.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Picks an audio file of the given length on the wizard's audio page and names it. */
    private static void pickAudio(UploadCloneActivity a, File wav, int seconds) throws Exception {
        // The duration registered here, in milliseconds, is the length the wizard sees, whatever
        // the file holds: the second test passes a 1 s file as 119 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(wav.getPath()), new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        page(a, UploadAudioFragment.class).uploadText.performClick();
        pick(a, wav);
        // Picking opens the naming dialog; its confirm button sets the voice name shown on the
        // page.
        RenameDialog rename = (RenameDialog) ShadowDialog.getLatestDialog();
        rename.nameInput.setText("我的声音");
        rename.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cloneThenGenerateAVideoInTheClonedVoice() throws Exception {
        // A number used by no other test, so other tests' credits and works do not mix into this
        // account.
        Accounts.login("13900000011");
        UploadCloneActivity a = openWizard(null, null, null);

        // step 1: the video, picked from the device, uploaded and created on the server
        File video = new File(app.getCacheDir(), "me.mp4");
        // Files.copy fails if the target already exists; the source path is relative to the
        // directory the tests run in.
        Files.copy(Paths.get("stubs/backend/media/sample.mp4"), video.toPath());
        a.findViewById(R.id.tv_upload).performClick();
        // Item 1 is the device picker, which UploadClickListener starts with request 17, not the
        // camera.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        pick(a, video);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        UploadVideoFragment videoPage = page(a, UploadVideoFragment.class);
        // The preview is started so that leaving the page has a playback to stop.
        videoPage.playButton.performClick();
        a.findViewById(R.id.tv_next_step).performClick();
        // Next step copies the video through VideoCompressWorker and uploads it off the main
        // thread; settle waits until the pager reaches index 1.
        assertTrue(AppTestRunner.settle(() -> a.viewPager.getCurrentItem() == 1));
        // leaving the page pauses the preview and brings its play button back
        assertEquals(View.VISIBLE, videoPage.playButton.getVisibility());

        // step 2: a voice of 2 min 10 s, uploaded, bound to the video; the first poll finds the clone done
        pickAudio(a, CloneSession.wav(new File(app.getCacheDir(), "voice.wav"), 130), 130);
        // 130 s is above the two-minute limit that refuses 119 s in the second test, so this voice
        // is accepted and uploaded.
        page(a, UploadAudioFragment.class).nextText.performClick();
        assertTrue(AppTestRunner.settle(() -> a.viewPager.getCurrentItem() == 2));
        assertEquals("克隆成功", a.processTopView.processText3.getText().toString());

        // step 3: generate with the clone
        a.findViewById(R.id.tv_generate).performClick();
        // Kept as next because its extras, the clone's ids and voice, reopen the generate screen
        // at the end of the test.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(GenerateHumanActivity.class.getName(), next.getComponent().getClassName());
        GenerateHumanActivity g = Robolectric.buildActivity(GenerateHumanActivity.class, next).setup().get();

        // the text comes from the text screen
        g.findViewById(R.id.rl_custom_txt).performClick();
        TxtCloneActivity t = Robolectric.buildActivity(TxtCloneActivity.class, shadowOf(g).getNextStartedActivity()).setup().get();
        ((TextView) t.findViewById(R.id.et_custom_txt)).setText("大家好，这是我克隆的声音。");
        t.findViewById(R.id.tv_enter).performClick();
        assertEquals("大家好，这是我克隆的声音。", ((TextView) g.findViewById(R.id.tv_content)).getText().toString());

        // without credits the server refuses the task
        assertTrue(generate(g).isShowing());
        ((ConsumptionDialog) ShadowDialog.getLatestDialog()).generateView.performClick();
        // settle keeps idling until the toast carrying the server's refusal arrives.
        assertTrue(AppTestRunner.settle(() -> "算力不足，请先购买算力".equals(UiSteps.lastToast())));
        assertFalse(g.isFinishing());
        // No tasks on the server shows that the refusal came before any task was created.
        assertEquals(0, new DigitalHumanRepository().api.getCloneVideoTaskPage(1, 10, null, null).blockingFirst().getData().getPageData().getTotal().intValue());

        // with credits it is submitted and its progress page opens
        Accounts.buy(12L, null, null);
        ConsumptionDialog cost = generate(g);
        // The dialog's price must equal what the server charges for the speech's duration under
        // the same creditFor rule.
        assertEquals(String.valueOf(TestServer.get().state().creditFor(g.ttsDuration)), cost.priceView.getText().toString());
        cost.generateView.performClick();
        assertTrue(AppTestRunner.settle(g::isFinishing));
        // started() drains every started intent and keeps the last progress screen among them.
        Intent waiting = started(GeneratingCloneActivity.class);
        assertTrue(waiting.getLongExtra("p_id", -1) > 0);

        // the progress page shows the task queued, then polls it until its video is ready, then plays it
        GeneratingCloneActivity w = Robolectric.buildActivity(GeneratingCloneActivity.class, waiting).setup().get();
        assertTrue(AppTestRunner.settle(() -> w.expectedTimeText.length() > 0));
        assertEquals(View.VISIBLE, w.cancelText.getVisibility());
        BackendState server = TestServer.get().state();
        // With queue and render times at zero, each round moves the looper clock 60 s so the
        // screen's next poll fires, then settles for the answer. There are at most four rounds,
        // and the loop ends once the screen finishes to play the video. Closing puts the times
        // back even when an assertion fails.
        try (AutoCloseable times = TestServer.keepTaskTimes()) {
            server.queueMillis = 0;
            server.renderMillis = 0;
            for (int i = 0; i < 4 && !w.isFinishing(); i++) {
                ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
                AppTestRunner.settle(w::isFinishing);
            }
        }
        String played = started(VideoDetailActivity.class).getStringExtra("p_url");
        assertTrue(played, played.endsWith(".mp4"));
        // the generation phase starts where the queue's 30 % ends
        w.submitted = true;
        // The fields are set directly: submitted with a start time of now means no generation time
        // has passed yet.
        w.startTime = System.currentTimeMillis();
        w.updateProgress();
        assertEquals(30, w.progressBar.getProgress());

        // the finished work, tapped in the works tab, plays the same video
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.tabLayout.getTabAt(1).view.performClick();
        ShadowLooper.idleMainLooper();
        // Only the sub-channel that is not the drafts tab, and its clone list that is not the
        // draft list, hold the finished work.
        Session.fragments(home, WorkSubChannelFragment.class).stream().filter(f -> !f.isDraftTab).findFirst().get().cloneTab.performClick();
        CloneWorkFragment clones = Session.fragments(home, CloneWorkFragment.class).stream().filter(f -> !f.isDraft).findFirst().get();
        assertTrue(AppTestRunner.settle(() -> clones.adapter.getItemCount() == 1));
        // Tapping the first row must open the player with the URL the progress screen played.
        Session.row(clones.getView().findViewById(R.id.recyclerview), 0).findViewById(R.id.rl_root).performClick();
        assertEquals(played, shadowOf(home).getNextStartedActivity().getStringExtra("p_url"));

        // the clone reopened with a text but no speech yet makes the speech when generating
        GenerateHumanActivity.start(app, next.getLongExtra("vid", -1), next.getStringExtra("vcid"), next.getLongExtra("aid", -1),
                next.getStringExtra("aname"), next.getStringExtra("aurl"), null, null, "你好", null);
        // started() takes the last generate screen launched, the one start() just opened.
        GenerateHumanActivity draft = Robolectric.buildActivity(GenerateHumanActivity.class, started(GenerateHumanActivity.class)).setup().get();
        // its generate button has the same view id as the one tapped last: a tap within 0.8 s of it is ignored
        StringUtils.isFastClick(0, 0);
        assertTrue(generate(draft).isShowing());
        // A positive ttsId shows that generating created the speech task itself.
        assertTrue(draft.ttsId > 0);
    }

    /** The last activity started with the given class, out of those started so far. */
    private Intent started(Class<?> type) {
        Intent found = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found = i;
        }
        assertNotNull(found);
        return found;
    }

    /** Taps generate and lets the cloned-voice speech task finish (polled every 10 s) up to the credit-cost dialog. */
    private static ConsumptionDialog generate(GenerateHumanActivity g) throws Exception {
        g.submitView.performClick();
        // Up to five rounds: each settles while waiting for the cost dialog, then moves the looper
        // clock 10 s so the app's next poll of the speech task fires. The loop stops as soon as
        // the dialog shows, after about 50 s of app time at most.
        for (int i = 0; i < 5 && !(ShadowDialog.getLatestDialog() instanceof ConsumptionDialog && ShadowDialog.getLatestDialog().isShowing()); i++) {
            AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof ConsumptionDialog && ShadowDialog.getLatestDialog().isShowing());
            ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        }
        // The cost dialog must not appear before the speech URL is known.
        assertNotNull(g.ttsUrl);
        return (ConsumptionDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void audioUnderTwoMinutesIsRefusedAndARecordingTakesItsPlace() throws Exception {
        Accounts.login("13900000012");
        UploadCloneActivity a = openWizard(null, "http://127.0.0.1/v.mp4", 5L);
        assertEquals(1, a.viewPager.getCurrentItem());

        // A 1 s file registered as 119 s, one second under two minutes, is refused on its length
        // alone.
        pickAudio(a, CloneSession.wav(new File(app.getCacheDir(), "short.wav"), 1), 119);
        AlertDialogBuilder refusal = (AlertDialogBuilder) ShadowDialog.getLatestDialog();
        assertTrue(refusal.isShowing());
        assertNull(page(a, UploadAudioFragment.class).audioPath);
        // "录制音频" leads to the recorder; the recording comes back to the wizard under its name
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        refusal.findViewById(R.id.tv_sure).performClick();
        RecordActivity r = Robolectric.buildActivity(RecordActivity.class, started(RecordActivity.class)).setup().get();
        r.recordButton.performClick();
        r.submitButton.performClick();
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof RenameDialog));
        // 125 s is registered for the recorded file before it is named, so the wizard reads it as
        // long enough.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(r.audioFile.getPath()), new ShadowMediaPlayer.MediaInfo(125000, 0));
        RenameDialog rename = (RenameDialog) ShadowDialog.getLatestDialog();
        rename.nameInput.setText("我的录音");
        rename.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(r.audioFile.getPath(), page(a, UploadAudioFragment.class).audioPath);
        assertEquals("我的录音", page(a, UploadAudioFragment.class).voiceNameText.getText().toString());
    }

    @Test
    public void aModelledVoiceIsReusedWithoutUpload() throws Exception {
        Accounts.login("13900000013");
        File video = new File(app.getCacheDir(), "old.mp4");
        Files.copy(Paths.get("stubs/backend/media/sample.mp4"), video.toPath());
        // Cloning through the API skips the wizard's length check, so a 2 s voice is enough to
        // create the modelled voice the list shows below.
        CloneSession.clone(video, CloneSession.wav(new File(app.getCacheDir(), "old.wav"), 2), "旧的声音");
        // A second video with no voice bound is what the wizard opens on.
        long videoId = new DigitalHumanRepository().api.createCloneVideo(videoParams(CloneSession.upload(video))).blockingFirst().getData().getId();
        UploadCloneActivity a = openWizard(null, "http://127.0.0.1/v.mp4", videoId);
        UploadAudioFragment audio = page(a, UploadAudioFragment.class);
        assertTrue(AppTestRunner.settle(() -> audio.slotManager.getVisibility() == View.VISIBLE));

        // "my audios" lists the modelled voice; choosing it takes it as the clone's voice
        audio.managerText.performClick();
        ModeledAudioActivity m = Robolectric.buildActivity(ModeledAudioActivity.class, started(ModeledAudioActivity.class)).setup().get();
        assertTrue(AppTestRunner.settle(() -> m.adapter.getItemCount() == 1));
        RecyclerView list = m.findViewById(R.id.recyclerview);
        // A RecyclerView creates its row views during layout, so it is measured and laid out by
        // hand before getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals("旧的声音", ((TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // the voice plays to its end; played again, it plays in a new player
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(m.adapter.items.get(0).getVoiceUrl()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        list.getChildAt(0).findViewById(R.id.iv_play).performClick();
        MediaPlayer first = MusicPlayer.MusicPlayerHolder.INSTANCE.player;
        // Firing the prepared listener starts the 1 s clip; two seconds of looper time carry it
        // past its end, and completion clears the selection to -1.
        shadowOf(first).invokePreparedListener();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(-1, m.adapter.selectedPosition);
        list.getChildAt(0).findViewById(R.id.iv_play).performClick();
        assertNotSame(first, MusicPlayer.MusicPlayerHolder.INSTANCE.player);
        // Stopped so the shared player does not keep playing into the steps and tests that follow.
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
        // Tapping the row itself, not its play button, picks the voice and closes the list.
        list.getChildAt(0).performClick();
        assertTrue(m.isFinishing());
        ShadowLooper.idleMainLooper();
        assertEquals("旧的声音", audio.voiceNameText.getText().toString());

        audio.nextText.performClick();
        assertTrue(AppTestRunner.settle(() -> a.viewPager.getCurrentItem() == 2));
        assertEquals("旧的声音", page(a, CloneSuccessFragment.class).bindHomeBean.getVoiceName());
    }

    private static CreateVideoRequestParams videoParams(String url) {
        CreateVideoRequestParams p = new CreateVideoRequestParams();
        p.setVideoUrl(url);
        return p;
    }
}
