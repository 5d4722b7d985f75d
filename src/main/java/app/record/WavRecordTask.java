package app.record;

import android.media.AudioRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.media.WavRecorder;

/**
 * Reader thread of a WavRecorder. It copies the PCM that the AudioRecord delivers into a temporary
 * file for as long as the recorder is attached (a paused recorder delivers nothing and is waited
 * on). Once the recorder is detached it writes a new WAV file in the recorder's outputFile folder
 * (header from buildWavHeader, then the PCM) and hands it to the recorder's callback; a recorder flagged as released (cancel,
 * destroy) drops the recording instead.
 */
public final class WavRecordTask implements Runnable {
    public final WavRecorder recorder;

    public WavRecordTask(WavRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        File wavFile = new File(recorder.outputFile, "record_" + System.currentTimeMillis() + ".wav");
        File pcmFile = new File(wavFile.getPath() + ".pcm");
        byte[] buffer = new byte[4096];
        try {
            OutputStream pcmOut = new FileOutputStream(pcmFile);
            try {
                AudioRecord record;
                while ((record = recorder.recorder) != null) {
                    int read;
                    try {
                        read = record.read(buffer, 0, buffer.length);
                    } catch (IllegalStateException e) {
                        read = 0;
                    }
                    if (read > 0) {
                        pcmOut.write(buffer, 0, read);
                    } else {
                        Thread.sleep(20L);
                    }
                }
            } finally {
                pcmOut.close();
            }
            if (recorder.recording) {
                return;
            }
            OutputStream wavOut = new FileOutputStream(wavFile);
            InputStream pcmIn = new FileInputStream(pcmFile);
            try {
                wavOut.write(recorder.buildWavHeader(pcmFile.length()));
                int n;
                while ((n = pcmIn.read(buffer)) > 0) {
                    wavOut.write(buffer, 0, n);
                }
            } finally {
                pcmIn.close();
                wavOut.close();
            }
            if (recorder.callback != null) {
                recorder.callback.accept(wavFile);
            }
        } catch (IOException | InterruptedException e) {
            // The recording is lost; the screen keeps its state.
        } finally {
            pcmFile.delete();
        }
    }
}
