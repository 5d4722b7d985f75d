package com.soltevik.bkgc.clone;

import com.soltevik.bkgc.entity.request.CreateVideoRequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import api.DigitalHumanRepository;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Test support for the clone, custom-text and custom-photo tests: uploads, a cloned figure, toasts, WAV files. */
public final class CloneSession {

    private CloneSession() {
    }

    /** Uploads a file as the app's multipart upload does and answers its URL on the server. */
    public static String upload(File file) {
        MultipartBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart(file.getName(), file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        return new DigitalHumanRepository().api.uploadFile(body.parts()).blockingFirst().getData().getOssPath();
    }

    /** Clones a video and a voice through the server's API (as the wizard does) and answers the video's id. */
    public static long clone(File video, File voice, String voiceName) {
        DigitalHumanRepository repo = new DigitalHumanRepository();
        CreateVideoRequestParams v = new CreateVideoRequestParams();
        v.setVideoUrl(upload(video));
        long videoId = repo.api.createCloneVideo(v).blockingFirst().getData().getId();
        CreateVideoRequestParams a = new CreateVideoRequestParams();
        a.setVoiceUrl(upload(voice));
        a.setVoiceName(voiceName);
        long voiceId = repo.api.createVideoHumanVoice(a).blockingFirst().getData().getId();
        repo.api.bindCloneVideoAndVoice(videoId, voiceId).blockingFirst();
        repo.api.queryVideoHumanVideo(videoId).blockingFirst();
        return videoId;
    }

    /** A WAV file of the given length of silence (16 kHz stereo PCM16, the recorder's format). */
    public static File wav(File file, int seconds) throws IOException {
        byte[] pcm = new byte[64000 * seconds];
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new app.media.WavRecorder(file).buildWavHeader(pcm.length));
            out.write(pcm);
        }
        return file;
    }
}
