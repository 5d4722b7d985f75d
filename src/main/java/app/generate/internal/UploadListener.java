/*
 * Receives the results of speech generation for one material row and one voice, both captured at
 * construction so later changes in the activity can be detected. onAudioReady starts playback on
 * the UI thread through AudioPlayTask. onError resets the row and stops both players.
 * onSubtitleReady counts daily usage, starts the upload chain for recommended text and stores the
 * files as the activity's current audio. Row and file updates are skipped when selectId or voiceId
 * no longer match the activity.
 */
package app.generate.internal;

import android.content.Context;
import android.text.TextUtils;

import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.speech.UploadRecommendTaskBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;
import app.media.AudioPcmPlayer;
import app.listeners.SrtUtils;

import java.io.File;

public final class UploadListener implements SrtUtils.Listener {

    public final GenerateActivity activity;
    public final int selectId;
    public final long voiceId;
    public final boolean fromCache;
    public final String txt;

    public UploadListener(GenerateActivity activity, int selectId, long voiceId, boolean fromCache, String txt) {
        this.activity = activity;
        this.selectId = selectId;
        this.voiceId = voiceId;
        this.fromCache = fromCache;
        this.txt = txt;
    }

    @Override
    public final void onSubtitleReady(String md5, File audio, File subtitle, boolean cached) {
        // Today's speech usage is bumped only when fromCache is set and the result was not served
        // from the cache.
        if (fromCache) {
            if (!cached) {
                Context context = activity.getSafeContext();
                int times = AppInfoUtil.getSpeechUsedToday(context);
                // The stored value is "millis,count", so two earlier uses today give the current
                // millis followed by 3.
                String value = String.format("%d,%d", System.currentTimeMillis(), times + 1);
                PrefsUtil.putValue(context, "sp_speech_used_count", value);
            }
        }
        // uploading is cleared in both onSubtitleReady and onError.
        activity.uploading = false;
        DigitalMaterialListBean.RecordsBean selected = activity.adapter.items.get(selectId);
        // Only rows that are not isZenviRen are uploaded as recommended audio.
        if (!selected.isZenviRen()) {
            UploadRecommendTaskBean bean = new UploadRecommendTaskBean();
            bean.setAudio(audio);
            bean.setSubtitle(subtitle);
            bean.setMd5(md5);
            bean.setSelectAudioId(voiceId);
            bean.setAudioUrl(activity.voiceUrl);
            bean.setTxt(txt);
            long currentTimeMillis = System.currentTimeMillis();
            // Only upload when both the audio and the subtitle files were produced
            if (bean.getAudio() != null && bean.getAudio().exists() && bean.getSubtitle() != null
                    && bean.getSubtitle().exists()) {
                // uploadStatus 1 marks the current key's upload as in progress;
                // RecommendUploadCallback sets 2 if it fails.
                if (TextUtils.equals(bean.getMd5(), activity.buildAudioKey())) {
                    activity.uploadStatus = 1;
                }
                // The same millis value goes to this upload and to RecommendUploadCallback, which
                // reuses it as the start time of the subtitle upload.
                activity.helper.uploadMaterial("output/app/audio/recommend", bean.getMd5(), currentTimeMillis,
                        bean.getAudio(), new RecommendUploadCallback(activity, bean, currentTimeMillis));
            }
        }
        // The files are kept only if this row is still the selected row under the same voice. The
        // check is against selectedPosition rather than loadingPosition, so they are stored even
        // if playback was cancelled.
        if (selectId == activity.adapter.selectedPosition && voiceId == activity.voiceId) {
            activity.cacheKey = md5;
            activity.voiceFile = audio;
            activity.captionFile = subtitle;
        }
    }

    @Override
    public final void onError() {
        activity.uploading = false;
        // Here loadingPosition must still match; the marker reset is posted through runOnUiThread
        // because it changes the adapter.
        if (selectId == activity.adapter.loadingPosition && voiceId == activity.voiceId) {
            activity.runOnUiThread(() -> {
                activity.adapter.setLoadingPosition(-1);
                activity.adapter.setPlayingPosition(-1);
            });
            AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.release();
            MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
        }
    }

    @Override
    public final void onAudioReady(boolean success, String path) {
        if (selectId == activity.adapter.loadingPosition && voiceId == activity.voiceId) {
            // success is passed as AudioPlayTask's fromCache flag, and path as its url.
            activity.runOnUiThread(new AudioPlayTask(this, selectId, success, path));
        }
    }

}
