/*
 * Synthesizes speech and subtitles for one text item on a worker thread, one run at a time through
 * the activity's uploading flag. Work is skipped if the item is no longer selected or today's
 * limit is reached. Output is reused from a cache keyed by an MD5 of the voice name and the text.
 * Otherwise the task builds SSML from the voice URL's name parts, runs the Speech SDK while
 * word-boundary events fill srtList, and writes an SRT file, translating first for English.
 * UploadListener is told of each outcome.
 */
package app.generate.internal;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.AppConfigBean;
import com.soltevik.bkgc.entity.config.SubtitleConfigBean;
import com.soltevik.bkgc.entity.response.TranslateResultBean;
import com.soltevik.bkgc.entity.speech.SpeechSrtBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.bkgc.ConfigManager;
import com.microsoft.cognitiveservices.speech.PropertyId;
import com.microsoft.cognitiveservices.speech.ResultReason;
import com.microsoft.cognitiveservices.speech.SpeechConfig;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisCancellationDetails;
import com.microsoft.cognitiveservices.speech.SpeechSynthesisResult;
import com.microsoft.cognitiveservices.speech.SpeechSynthesizer;
import com.microsoft.cognitiveservices.speech.audio.AudioConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

import api.FaceAiApi;

import app.auth.AppRouter;
import app.config.ConfigType;
import app.http.ApiClient;
import app.listeners.AudioChunkHandler;
import app.listeners.NoOpHandler;
import app.listeners.SrtBoundaryHandler;
import app.listeners.SrtTranslationCallback;
import app.listeners.SrtUtils;
import app.listeners.SynthesisCompleteHandler;
import app.media.AudioPcmPlayer;
import app.util.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SpeechSynthesisTask implements Runnable {
    public final GenerateActivity activity;
    /**
     * Adapter position this task was made for; it is compared with selectedPosition before any
     * work starts.
     */
    public final int taskId;
    public final String text;
    public final long timestamp;
    public final boolean flag;

    public SpeechSynthesisTask(GenerateActivity activity, int index, String text, long ts, boolean flag) {
        this.activity = activity;
        this.taskId = index;
        this.text = text;
        this.timestamp = ts;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        GenerateActivity generateActivity = this.activity;
        int index = this.taskId;
        String originalText = this.text;
        long ts = this.timestamp;
        boolean flag = this.flag;
        // Busy-waits in 100 ms steps while another synthesis holds the shared flag, which blocks
        // this thread; runOnUiThread below also assumes a worker thread.
        while (generateActivity.uploading) {
            StringUtils.sleep(100);
        }
        // If the user picked another item while waiting, the task ends without claiming the flag
        // or calling the listener.
        if (generateActivity.adapter.selectedPosition == index) {
            // Ten or more uses today show the limit notice on the UI thread instead; nine still
            // proceed.
            if (AppInfoUtil.getSpeechUsedToday(generateActivity) >= 10) {
                generateActivity.runOnUiThread(generateActivity::showSpeechLimit);
                return;
            }
            synchronized (GenerateActivity.class) {
                generateActivity.uploading = true;
            }
            SubtitleConfigBean subtitleConfigBean = (SubtitleConfigBean) generateActivity.configStore.getLastConfig(ConfigType.SUBTITLE_CONFIG);
            // English mode applies only when the subtitle config lists the activity's digital
            // human id in en_digital_id. A missing config or an empty list takes the other path.
            boolean useEnglish = subtitleConfigBean != null && subtitleConfigBean.getEn_digital_id() != null && !subtitleConfigBean.getEn_digital_id().isEmpty() && subtitleConfigBean.getEn_digital_id().contains(generateActivity.digitalHumanId);
            // On the non-English path every line break becomes a full-width comma. "\r\n" is
            // replaced first, so "a\r\nb" gives "a，b" rather than two commas.
            String speechText = !useEnglish ? originalText.replace("\r\n", "，").replace("\n", "，").replace("\r", "，") : originalText;
            String voiceUrl = generateActivity.voiceUrl;
            UploadListener uploadListener = new UploadListener(generateActivity, index, ts, flag, originalText);
            // Every exit from this block still clears the busy flag below.
            try {
            synthesis:
            if (!TextUtils.isEmpty(speechText) && !TextUtils.isEmpty(voiceUrl)) {
                File audioCacheDir = new File(generateActivity.getCacheDir(), "audioCache");
                if (!audioCacheDir.exists()) {
                    audioCacheDir.mkdirs();
                }
                // Takes the name between the last "/" and the last ".", so
                // ".../voiceA_calm_narrator.wav" gives "voiceA_calm_narrator". The URL needs a "."
                // after its last "/" or substring throws.
                String voiceFullName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1, voiceUrl.lastIndexOf("."));
                // The key changes with either the voice or the processed text, so each pair gets
                // its own directory under audioCache.
                String cacheKey = AppRouter.md5(new StringBuilder().append(voiceFullName).append(speechText).toString());
                File entryDir = new File(audioCacheDir, cacheKey);
                entryDir.mkdir();
                File wavFile = new File(entryDir, "output.wav");
                File srtFile = new File(entryDir, "output.srt");
                // A hit needs both final files. The miss path gives files these names only by
                // renaming finished temp files, so a half-written run is not treated as cached.
                if (wavFile.exists() && srtFile.exists()) {
                    // Cached output is announced as audio first and then as subtitles. The
                    // subtitle call passes true here, where the fresh path passes false.
                    uploadListener.onAudioReady(false, wavFile.getPath());
                    uploadListener.onSubtitleReady(cacheKey, wavFile, srtFile, true);
                } else {
                    File tmpWavFile = new File(entryDir, "output_tmp.wav");
                    File tmpSrtFile = new File(entryDir, "output_tmp.srt");
                    String[] parts = voiceFullName.split("_");
                    // split yields no parts only when the name is all underscores, such as "_"; an
                    // empty name still yields one empty part.
                    if (parts.length == 0) {
                        uploadListener.onError();
                    } else {
                        String voiceName = parts[0];
                        // Missing parts fall back to "Default": "voiceA" alone gets the default
                        // style and role, and "voiceA_calm" gets style "calm".
                        String style = parts.length > 1 ? parts[1] : "Default";
                        String role = parts.length > 2 ? parts[2] : "Default";
                        String ssmlHead = "<speak version='1.0' xml:lang='en-US' xmlns='http://www.w3.org/2001/10/synthesis' xmlns:mstts='http://www.w3.org/2001/mstts'>" + String.format("<voice name='%s'>", voiceName);
                        // The text's markup characters are escaped ("&" first) before it goes into
                        // the SSML, so characters such as "<" or "&" in it stay plain text.
                        String ssmlText = speechText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
                        // The document nests speak, voice and mstts:express-as, with role and
                        // style taken from the name parts and the escaped text inside.
                        String ssml = (ssmlHead + String.format("<mstts:express-as role='%s' style='%s'>%s</mstts:express-as>", role, style, ssmlText) + "</voice>") + "</speak>";
                        ArrayList srtList = new ArrayList();
                        AppConfigBean appConfigBean = (AppConfigBean) ConfigManager.ConfigManagerHolder.INSTANCE.store.getLastConfig(ConfigType.APP_CONFIG);
                        String speechKey = appConfigBean != null ? appConfigBean.getSpeech_key() : null;
                        // Without a speech key in the app config, no synthesis is attempted and
                        // the listener gets onError.
                        if (TextUtils.isEmpty(speechKey)) {
                            uploadListener.onError();
                            break synthesis;
                        }
                        SrtUtils.busy = false;
                        SrtUtils.ready = true;
                        // The region is fixed. The property makes the service also report sentence
                        // boundaries through the WordBoundary event, whose handler receives
                        // srtList.
                        SpeechConfig speechConfig = SpeechConfig.fromSubscription(speechKey, "eastasia");
                        speechConfig.setProperty(PropertyId.SpeechServiceResponse_RequestSentenceBoundary, "true");
                        SpeechSynthesizer speechSynthesizer = new SpeechSynthesizer(speechConfig, AudioConfig.fromWavFileOutput(tmpWavFile.getPath()));
                        // A one-element array lets AudioChunkHandler change the counter in place;
                        // it starts at 1.
                        int[] chunkCounter = {1};
                        speechSynthesizer.Synthesizing.addEventListener(new AudioChunkHandler(uploadListener, tmpWavFile, cacheKey, chunkCounter));
                        speechSynthesizer.WordBoundary.addEventListener(new SrtBoundaryHandler(useEnglish, srtList));
                        speechSynthesizer.SynthesisCompleted.addEventListener(SynthesisCompleteHandler.INSTANCE);
                        speechSynthesizer.SynthesisCanceled.addEventListener(NoOpHandler.INSTANCE);
                        SpeechSynthesisResult speechSynthesisResult;
                        try {
                            // get() blocks this worker thread until the service completes, fails
                            // or cancels.
                            speechSynthesisResult = (SpeechSynthesisResult) speechSynthesizer.SpeakSsmlAsync(ssml).get();
                        } catch (InterruptedException | ExecutionException e) {
                            // On interruption or a failed future, the synthesizer is closed, the
                            // listener gets onError, and the player is marked finished, as on the
                            // normal path.
                            speechSynthesizer.close();
                            uploadListener.onError();
                            AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.finished = true;
                            break synthesis;
                        }
                        AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.finished = true;
                        if (speechSynthesisResult.getReason() == ResultReason.SynthesizingAudioCompleted) {
                            // Once renamed, output.wav stays even if a subtitle step below fails.
                            // Without output.srt, though, the cache check above still misses.
                            tmpWavFile.renameTo(wavFile);
                            // Walks backwards so that removing an entry does not shift the entries
                            // still to be checked; entries with null or empty text are dropped.
                            for (int i = srtList.size() - 1; i >= 0; i--) {
                                if (TextUtils.isEmpty(((SpeechSrtBean) srtList.get(i)).getTxt())) {
                                    srtList.remove(i);
                                }
                            }
                            if (useEnglish) {
                                // English entry texts are joined with a newline after each one and
                                // sent for translation.
                                StringBuilder sb = new StringBuilder();
                                int count = srtList.size();
                                for (int i = 0; i < count; i++) {
                                    sb.append(((SpeechSrtBean) srtList.get(i)).getTxt());
                                    sb.append("\n");
                                }
                                // Closing is passed to SrtTranslationCallback because the
                                // translation reply arrives later on the main thread; this branch
                                // does not close the synthesizer itself.
                                Runnable closeAction = () -> speechSynthesizer.close();
                                FaceAiApi faceAiApi = ApiClient.getInstance().create(FaceAiApi.class);
                                String sourceText = sb.toString();
                                SrtTranslationCallback translationCallback = new SrtTranslationCallback(closeAction, uploadListener, srtList, tmpSrtFile, srtFile, cacheKey, wavFile);
                                faceAiApi.translateEnglishToChinese(sourceText)
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(translationCallback);
                            } else {
                                StringBuilder srtText = new StringBuilder();
                                int srtIndex = 1;
                                for (int i = 0; i < srtList.size(); i++) {
                                    SpeechSrtBean speechSrtBean = (SpeechSrtBean) srtList.get(i);
                                    if (speechSrtBean.getTxt().length() > 0) {
                                        // Each entry is its number, a "start --> end" line from
                                        // SrtUtils.formatTimestamp, the text and a blank line,
                                        // numbered from 1.
                                        srtText.append(srtIndex);
                                        srtText.append("\n");
                                        srtText.append(String.format("%s --> %s", SrtUtils.formatTimestamp(speechSrtBean.getStartTime()), SrtUtils.formatTimestamp(speechSrtBean.getEndTime())));
                                        srtText.append("\n");
                                        srtText.append(speechSrtBean.getTxt());
                                        srtText.append("\n\n");
                                        srtIndex++;
                                    }
                                }
                                // The SRT is written to the temp file first; a write failure or a
                                // failed rename closes the synthesizer and reports onError.
                                try (Writer writer = new FileWriter(tmpSrtFile)) {
                                    writer.write(srtText.toString());
                                } catch (Throwable th) {
                                    speechSynthesizer.close();
                                    uploadListener.onError();
                                    break synthesis;
                                }
                                if (!tmpSrtFile.renameTo(srtFile)) {
                                    speechSynthesizer.close();
                                    uploadListener.onError();
                                    break synthesis;
                                }
                                uploadListener.onSubtitleReady(cacheKey, wavFile, srtFile, false);
                                speechSynthesizer.close();
                            }
                        } else {
                            // A cancelled result reports onError. Any other result that is not
                            // completion only closes the synthesizer and does not notify the
                            // listener.
                            if (speechSynthesisResult.getReason() == ResultReason.Canceled) {
                                SpeechSynthesisCancellationDetails cancellationDetails = SpeechSynthesisCancellationDetails.fromResult(speechSynthesisResult);
                                uploadListener.onError();
                            }
                            speechSynthesizer.close();
                        }
                    }
                }
            }
            } finally {
                generateActivity.uploading = false;
            }
        }
    }
}
