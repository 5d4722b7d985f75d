/*
 * Acts on the result of the record permission request by toggling recording on RecordActivity.
 * While recording, a press stops the AudioRecord and sets buttons and timer to the stopped state.
 * Otherwise it creates the WavRecorder and its AudioRecord when missing, starts capture, and
 * starts the timer. As a Callback it also receives a chosen name, posts event 13 with that name
 * and the audio file path, and closes the activity.
 */
package app.record;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import app.event.EventBus;
import app.event.MessageEvent;
import app.media.WavRecorder;
import app.permission.PermissionCallback;
import app.ui.Callback;

import com.soltevik.bkgc.entity.event.RecordBean;
import com.soltevik.bkgc.ui.record.RecordActivity;
import com.soltevik.bkgc.util.ToastUtils;

public final class RecordPermissionCallback implements PermissionCallback, Callback {
    public final RecordActivity activity;

    public RecordPermissionCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        RecordActivity instance = activity;
        // A denied permission only shows a toast; recording state is left unchanged.
        if (!granted) {
            ToastUtils.showToast(instance.getSafeContext(), "没有录音权限");
            return;
        }

        if (instance.recorder == null) {
            // The recorder is created once per activity and writes under the app cache directory.
            instance.recorder = new WavRecorder(instance.getCacheDir());
        }
        // Stopping halts only the AudioRecord and keeps it and its reader thread, so the next
        // press resumes on the same recorder.
        if (instance.recording) {
            instance.recording = false;
            AudioRecord record = instance.recorder.recorder;
            if (record != null) {
                record.stop();
            }
            instance.updateButtons(3);
            instance.stopTimer();
            return;
        }

        instance.recording = true;
        WavRecorder wecord = instance.recorder;
        wecord.recording = false;

        if (wecord.recorder == null) {
            // The buffer is twice the platform minimum for 16 kHz stereo 16-bit PCM.
            int bufferSize = AudioRecord.getMinBufferSize(16000, AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT);
            wecord.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                    AudioFormat.CHANNEL_IN_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);
            // The WavRecordTask thread is started only when the AudioRecord is first created;
            // later starts reuse it.
            new Thread(new WavRecordTask(wecord)).start();
        }
        wecord.recorder.startRecording();
        // Button state 2 is used when time has already elapsed, as on a resume, and 1 on the first
        // start.
        instance.updateButtons(instance.elapsedMillis != 0L ? 2 : 1);
        instance.startTimer();
    }


    @Override
    public void onResult(Object data) {
        RecordActivity instance = activity;
        final String name = (String) data;
        // A null name does nothing, so the activity stays open.
        if (name != null) {
            EventBus.getInstance().post(new MessageEvent(13, new RecordBean(name, instance.audioFile.toString())));
            instance.finish();
        }
    }
}
