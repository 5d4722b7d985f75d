// Stand-in for the app's backend (not the real service): media helpers of the local replacement server.
package backend;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * What the server can do with media without the real render farm: speak a text as a simple tone voice (WAV),
 * draw cover images, and read duration and size from the MP4 and WAV files it is given.
 */
final class Media {
    static final int RATE = 16000;

    private Media() {
    }

    /** Seconds of speech that {@link #speak} makes for this text (the same walk over the characters). */
    static double speechSeconds(String text) {
        double seconds = 0;
        if (text == null) {
            return 0;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            seconds += charSeconds(cp);
            i += Character.charCount(cp);
        }
        return seconds;
    }

    private static double charSeconds(int cp) {
        if (Character.isWhitespace(cp)) {
            return 0.08;
        }
        if (!Character.isLetterOrDigit(cp)) {
            return 0.25; // a pause at punctuation
        }
        return cp < 0x80 ? 0.09 : 0.22; // latin letters are short, a CJK character is a syllable
    }

    /** Speaks the text as a 16 kHz mono 16-bit WAV: one gliding tone per syllable around the voice's pitch. */
    static byte[] speak(String text, double pitch) {
        int total = (int) Math.ceil(speechSeconds(text) * RATE);
        short[] pcm = new short[Math.max(total, RATE / 10)];
        int pos = 0;
        for (int i = 0; text != null && i < text.length(); ) {
            int cp = text.codePointAt(i);
            i += Character.charCount(cp);
            int n = (int) (charSeconds(cp) * RATE);
            if (Character.isLetterOrDigit(cp)) {
                double f0 = pitch * (1 + (cp % 5) * 0.06);
                double phase = 0;
                for (int k = 0; k < n && pos + k < pcm.length; k++) {
                    double t = (double) k / n;
                    double f = f0 * (1.05 - 0.1 * t); // a slight fall inside the syllable
                    phase += 2 * Math.PI * f / RATE;
                    double env = Math.sin(Math.PI * t);
                    double v = env * (0.6 * Math.sin(phase) + 0.25 * Math.sin(2 * phase) + 0.1 * Math.sin(3 * phase));
                    pcm[pos + k] = (short) (v * 12000);
                }
            }
            pos += n;
        }
        return wav(pcm);
    }

    static byte[] wav(short[] pcm) {
        ByteBuffer b = ByteBuffer.allocate(44 + pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + pcm.length * 2).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(RATE).putInt(RATE * 2).putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(pcm.length * 2);
        for (short s : pcm) {
            b.putShort(s);
        }
        return b.array();
    }

    /** Duration in seconds of a PCM WAV file, or null when the bytes are not one. */
    static Long wavSeconds(byte[] data) {
        if (data.length < 12 || !new String(data, 0, 4).equals("RIFF") || !new String(data, 8, 4).equals("WAVE")) {
            return null;
        }
        ByteBuffer b = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        int byteRate = 0;
        int p = 12;
        while (p + 8 <= data.length) {
            String id = new String(data, p, 4);
            int size = b.getInt(p + 4);
            if (id.equals("fmt ") && p + 16 <= data.length) {
                byteRate = b.getInt(p + 16);
            } else if (id.equals("data") && byteRate > 0) {
                long bytes = Math.min(size & 0xffffffffL, data.length - p - 8L);
                return Math.max(1, Math.round((double) bytes / byteRate));
            }
            if (size < 0) {
                break;
            }
            p += 8 + size + (size & 1);
        }
        return null;
    }

    /** Duration (ms), width and height read from an MP4's mvhd and video tkhd boxes; null when not an MP4. */
    static long[] mp4Info(byte[] data) {
        long[] info = new long[]{-1, 0, 0};
        walk(ByteBuffer.wrap(data), 0, data.length, info);
        return info[0] < 0 ? null : info;
    }

    private static void walk(ByteBuffer b, int from, int to, long[] info) {
        int p = from;
        while (p + 8 <= to) {
            long size = b.getInt(p) & 0xffffffffL;
            String type = new String(new byte[]{b.get(p + 4), b.get(p + 5), b.get(p + 6), b.get(p + 7)});
            int header = 8;
            if (size == 1 && p + 16 <= to) {
                size = b.getLong(p + 8);
                header = 16;
            } else if (size == 0) {
                size = to - p;
            }
            if (size < header || p + size > to) {
                return;
            }
            int body = p + header;
            int end = (int) (p + size);
            switch (type) {
                case "moov":
                case "trak":
                case "mdia":
                    walk(b, body, end, info);
                    break;
                case "mvhd": {
                    int version = b.get(body);
                    long timescale = version == 1 ? b.getInt(body + 20) & 0xffffffffL : b.getInt(body + 12) & 0xffffffffL;
                    long duration = version == 1 ? b.getLong(body + 24) : b.getInt(body + 16) & 0xffffffffL;
                    info[0] = timescale > 0 ? duration * 1000 / timescale : 0;
                    break;
                }
                case "tkhd": {
                    long w = (b.getInt(end - 8) & 0xffffffffL) >> 16;
                    long h = (b.getInt(end - 4) & 0xffffffffL) >> 16;
                    if (w > 0 && h > 0 && info[1] == 0) {
                        info[1] = w;
                        info[2] = h;
                    }
                    break;
                }
                default:
                    break;
            }
            p = end;
        }
    }

    /** A cover picture: a gradient of the colour with a presenter's outline, or a play mark for a video poster. */
    static byte[] cover(String hex, int width, int height, boolean figure) {
        System.setProperty("java.awt.headless", "true");
        Color base = parseColor(hex);
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setPaint(new GradientPaint(0, 0, base.brighter(), 0, height, base.darker()));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(255, 255, 255, 200));
        if (figure) {
            int head = Math.min(width, height) / 4;
            g.fillOval(width / 2 - head / 2, height / 4, head, head);
            g.fillRoundRect(width / 2 - head, height / 4 + head + head / 8, head * 2, height, head / 2, head / 2);
        } else {
            int s = Math.min(width, height) / 4;
            g.fillPolygon(new int[]{width / 2 - s / 2, width / 2 - s / 2, width / 2 + s / 2},
                    new int[]{height / 2 - s / 2, height / 2 + s / 2, height / 2}, 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static final Pattern HEX = Pattern.compile("#?([0-9a-fA-F]{6})");

    static Color parseColor(String hex) {
        Matcher m = HEX.matcher(hex == null ? "" : hex);
        return m.matches() ? new Color(Integer.parseInt(m.group(1), 16)) : new Color(0x5B6CF0);
    }

    /** Content type of a stored file, from its name. */
    static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".webp")) return "image/webp";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".wav")) return "audio/wav";
        if (n.endsWith(".mp3")) return "audio/mpeg";
        if (n.endsWith(".m4a") || n.endsWith(".aac")) return "audio/mp4";
        if (n.endsWith(".srt") || n.endsWith(".txt")) return "text/plain; charset=utf-8";
        if (n.endsWith(".html")) return "text/html; charset=utf-8";
        if (n.endsWith(".json")) return "application/json; charset=utf-8";
        if (n.endsWith(".apk")) return "application/vnd.android.package-archive";
        return "application/octet-stream";
    }
}
