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
        String str2 = "\uff0c\u3002,.";
        if (str2.contains(str.substring(str.length() - 1))) {
            return str.substring(0, str.length() - 1);
        } else {
            return str;
        }
    }

    /**
     * Ticks to SRT time: 15,000,000 is 1500 ms, which gives "00:00:01,500".
     */
    public static String formatTimestamp(long time) {
        long j2 = time / 10000;
        long j3 = j2 % 1000;
        long j4 = (j2 / 1000) % 60;
        long j5 = (j2 / 1000) / 60;
        return String.format("%02d:%02d:%02d,%03d", Long.valueOf(j5 / 60), Long.valueOf(j5 % 60), Long.valueOf(j4), Long.valueOf(j3));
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
