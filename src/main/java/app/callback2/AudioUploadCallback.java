/*
 * Completes an audio upload for the fragment: a non-null string result clears the pending
 * recording and shows the uploaded file's path together with that string.
 */
package app.callback2;

import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;

import java.io.File;

import app.ui.Callback;

/** 音频处理完成回调：清除录音并显示音频 */
public final class AudioUploadCallback implements Callback {
    public final UploadAudioFragment fragment;
    public final File file;

    public AudioUploadCallback(UploadAudioFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onResult(Object result) {
        final String fileToken = (String) ((Object) result);
        final UploadAudioFragment self = this.fragment;
        final File uploadedFile = this.file;
        // A null result leaves the fragment unchanged.
        if (fileToken != null) {
            self.recordedAudio = null;
            self.showAudio(uploadedFile.getPath(), fileToken);
        }
    }
}
