/*
 * Drives RecordActivity under Robolectric. Each test grants the microphone permission, adds a
 * subscriber to the app's EventBus singleton and clicks record, submit or cancel, then checks the
 * activity's fields, the rename dialog and the events published. Events with code 13 have their
 * data collected into recorded. The WAV test then opens the file named in the RecordBean and
 * checks its 44-byte header against the file's length. EventBusGuard is a JUnit rule wrapping each
 * test.
 */
package com.soltevik.bkgc.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.soltevik.bkgc.AppTestRunner;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.clone.EventBusGuard;
import com.soltevik.bkgc.entity.event.RecordBean;
import com.soltevik.bkgc.ui.record.RecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.event.EventBus;
import app.event.EventSubscriber;
import app.record.RenameDialog;

/** Job 10 (record): RecordActivity records the microphone into a named WAV file and hands it back as event 13. */
@RunWith(AppTestRunner.class)
public class RecordVoiceTest {

    @Rule
    public final EventBusGuard eventBus = new EventBusGuard();

    private final List<Object> recorded = new ArrayList<>();
    /**
     * Keeps only the data of events with code 13; events with any other code are ignored.
     */
    private final EventSubscriber subscriber = e -> {
        if (e.code == 13) recorded.add(e.data);
    };

    /**
     * The permission is granted and the subscriber added before the activity is built, so both are
     * in place from its setup onward.
     */
    private RecordActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        EventBus.getInstance().subscribers.add(subscriber);
        return Robolectric.buildActivity(RecordActivity.class).setup().get();
    }

    @Test
    public void recordingBecomesANamedWavFile() throws Exception {
        RecordActivity a = open();
        a.findViewById(R.id.iv_record).performClick();
        assertTrue(a.recording);
        // Formats year.month.day hour:minute followed by a fixed suffix; it is read once before
        // submit and once after, so a minute turning in between still passes.
        SimpleDateFormat minute = new SimpleDateFormat("yyyy.MM.dd HH:mm录音");
        String before = minute.format(new Date());
        a.findViewById(R.id.iv_submit).performClick();
        assertTrue(AppTestRunner.settle(() -> ShadowDialog.getLatestDialog() instanceof RenameDialog));
        RenameDialog rename = (RenameDialog) ShadowDialog.getLatestDialog();
        // the name offered is the date and the hour and minute of now
        String offered = rename.nameInput.getText().toString();
        assertTrue(offered, offered.equals(before) || offered.equals(minute.format(new Date())));
        rename.nameInput.setText("我的声音");
        rename.findViewById(R.id.tv_confirm).performClick();
        // The settle result is ignored; the size assertion below checks for exactly one event.
        AppTestRunner.settle(() -> !recorded.isEmpty());

        assertEquals(1, recorded.size());
        RecordBean bean = (RecordBean) recorded.get(0);
        assertEquals("我的声音", bean.getAudioName());
        File wav = new File(bean.getAudioPath());
        byte[] head = new byte[44];
        try (FileInputStream in = new FileInputStream(wav)) {
            // read returns the number of bytes read, so 44 means the whole header came in one
            // call.
            assertEquals(44, in.read(head));
        }
        assertEquals("RIFF", new String(head, 0, 4, "US-ASCII"));
        assertEquals("WAVE", new String(head, 8, 4, "US-ASCII"));
        // Bytes 40 to 43 hold the data chunk size, little-endian. Each byte is masked with 0xFF to
        // drop its sign, and the top byte is widened to long before the shift so it cannot go
        // negative. For example, bytes 00 7D 00 00 give 0x7D00, which is 32000.
        long dataSize = (head[40] & 0xFF) | (head[41] & 0xFF) << 8 | (head[42] & 0xFF) << 16 | (long) (head[43] & 0xFF) << 24;
        // The header and the data must fill the file exactly, with nothing after the data chunk.
        assertEquals(wav.length() - 44, dataSize);
        assertTrue(a.isFinishing());
        // The delete result is ignored.
        wav.delete();
    }

    @Test
    public void cancelDropsTheRecording() throws Exception {
        RecordActivity a = open();
        a.findViewById(R.id.iv_record).performClick();
        a.findViewById(R.id.iv_cancel).performClick();
        assertFalse(a.recording);
        // Cancelling must also reset the timer text to zero.
        assertEquals("00:00:00", a.timeText.getText().toString());
        // nothing recorded any more: submitting saves nothing and asks for no name
        a.findViewById(R.id.iv_submit).performClick();
        // Runs posted main-looper work, so any dialog or event that submit posts would be visible
        // to the assertions below.
        ShadowLooper.idleMainLooper();
        assertNull(a.audioFile);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RenameDialog);
        assertTrue(recorded.isEmpty());
    }
}
