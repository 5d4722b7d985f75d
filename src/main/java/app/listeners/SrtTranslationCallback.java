/*
 * Handles the translation reply for a list of subtitle beans. On success, each bean gets its
 * source and translated line, the beans are written as an SRT file and the listener gets
 * onSubtitleReady; any failure ends in onError. onDone runs first on both paths. The SRT text goes
 * to tempFile and is then renamed to srtFile, so srtFile only appears complete.
 */
package app.listeners;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.TranslateResultBean;
import com.soltevik.bkgc.entity.speech.SpeechSrtBean;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import app.api.ApiCallback;

public final class SrtTranslationCallback extends ApiCallback {
    public final File tempFile;
    public final SrtUtils.Listener listener;
    public final ArrayList beans;
    public final Runnable onDone;
    public final File srtFile;
    public final String name;
    public final File mediaFile;

    public SrtTranslationCallback(Runnable runnable, SrtUtils.Listener listener, ArrayList beans, File tempFile, File srtFile, String name, File mediaFile) {
        this.onDone = runnable;
        this.listener = listener;
        this.beans = beans;
        this.tempFile = tempFile;
        this.srtFile = srtFile;
        this.name = name;
        this.mediaFile = mediaFile;
    }

    @Override
    public final void onFailure(String str, int code) {
        this.onDone.run();
        ((SrtUtils.Listener) this.listener).onError();
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponseBean baseResponseBean = (BaseResponseBean) obj;
        this.onDone.run();
        TranslateResultBean translateResultBean = (TranslateResultBean) baseResponseBean.getData();
        if (translateResultBean != null && translateResultBean.getTrans_result() != null && !translateResultBean.getTrans_result().isEmpty()) {
            List<TranslateResultBean.TransResultBean> trans_result = translateResultBean.getTrans_result();
            // Translations are matched to beans by position, so a count mismatch is an error
            // rather than a partial result.
            if (trans_result.size() == this.beans.size()) {
                int size = this.beans.size();
                // Each bean's text becomes two lines, source then translation. trimPunctuation
                // drops one trailing comma or full stop from each and turns an empty string into
                // "*", so "Hello." becomes "Hello".
                for (int i = 0; i < size; i++) {
                    ((SpeechSrtBean) this.beans.get(i)).setTxt(SrtUtils.trimPunctuation(trans_result.get(i).getSrc()));
                    ((SpeechSrtBean) this.beans.get(i)).append("\n");
                    ((SpeechSrtBean) this.beans.get(i)).append(SrtUtils.trimPunctuation(trans_result.get(i).getDst()));
                }
                StringBuilder sb = new StringBuilder();
                // SRT cue numbers start at 1 and count only the beans written, so skipped empty
                // beans leave no gaps.
                int srtIndex = 1;
                for (int i = 0; i < this.beans.size(); i++) {
                    SpeechSrtBean speechSrtBean = (SpeechSrtBean) this.beans.get(i);
                    if (speechSrtBean.getTxt().length() > 0) {
                        sb.append(srtIndex);
                        sb.append("\n");
                        // formatTimestamp divides by 10000 to get milliseconds; for example,
                        // 12345670000 becomes 00:20:34,567.
                        sb.append(String.format("%s --> %s", SrtUtils.formatTimestamp(speechSrtBean.getStartTime()), SrtUtils.formatTimestamp(speechSrtBean.getEndTime())));
                        sb.append("\n");
                        sb.append(speechSrtBean.getTxt());
                        sb.append("\n\n");
                        srtIndex++;
                    }
                }
                // try-with-resources closes the writer before the rename below reads the file.
                try (Writer writer = new FileWriter(this.tempFile)) {
                    writer.write(sb.toString());
                }
                catch (Throwable th) {
                    ((SrtUtils.Listener) this.listener).onError();
                    return;
                }
                // If the rename fails, the listener gets onError and the written text stays in
                // tempFile.
                if (!this.tempFile.renameTo(this.srtFile)) {
                    ((SrtUtils.Listener) this.listener).onError();
                    return;
                }
                ((SrtUtils.Listener) this.listener).onSubtitleReady(this.name, this.mediaFile, this.srtFile, false);
                return;
            }
        }
        ((SrtUtils.Listener) this.listener).onError();
    }
}
