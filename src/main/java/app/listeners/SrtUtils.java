package app.listeners;

import android.text.TextUtils;

import java.io.File;

public final class SrtUtils {
    /**
     * Shared by AudioChunkHandler: busy after the first chunk, ready until the queue refuses a
     * chunk.
     */
    public static boolean ready = true;
    public static boolean busy = false;

    /**
     * Empty input gives "*". Otherwise one trailing full-width or ASCII comma or period is
     * dropped.
     */
    public static String trimPunctuation(String str) {
        if (TextUtils.isEmpty(str)) {
            return "*";
        }
        String endPunctuation = "\uff0c\u3002,.";
        if (endPunctuation.contains(str.substring(str.length() - 1))) {
            return str.substring(0, str.length() - 1);
        } else {
            return str;
        }
    }

    /**
     * Ticks to SRT time: 15,000,000 is 1500 ms, which gives "00:00:01,500".
     */
    public static String formatTimestamp(long time) {
        long millis = time / 10000;
        long millisPart = millis % 1000;
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / 1000) / 60;
        return String.format("%02d:%02d:%02d,%03d", Long.valueOf(minutes / 60), Long.valueOf(minutes % 60), Long.valueOf(seconds), Long.valueOf(millisPart));
    }

    /**
     * Hears one synthesis: the audio is ready (streaming or as a file), the subtitles are written
     * (or came from the cache), or it failed.
     */
    public interface Listener {
        void onAudioReady(boolean streaming, String path);

        void onSubtitleReady(String key, File audio, File subtitle, boolean cached);

        void onError();
    }
}
