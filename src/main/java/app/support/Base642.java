/*
 * Converts between bytes and the 64-character alphabet with '=' padding. encode packs each three
 * input bytes into a 24-bit integer and writes four characters. decodeToStream reverses this four
 * characters at a time through base64Value, skipping whitespace before each group. decode collects
 * that stream into a byte array.
 */
package app.support;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class Base642 {
    /**
     * A character's index in this array is its 6-bit value, and base64Value computes the same
     * mapping from character ranges.
     */
    public static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps by range, for example 'a' gives 0 + 26 = 26 and '5' gives 5 + 52 = 57; '=' yields 0 so
     * a padded group still decodes, and any other character throws.
     */
    public static int base64Value(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 'A';
        }
        if (c >= 'a' && c <= 'z') {
            return c - 'a' + 26;
        }
        if (c >= '0' && c <= '9') {
            return c - '0' + 26 + 26;
        }

        switch (c) {
            case '+':
                return 62;
            case '/':
                return 63;
            case '=':
                return 0;
            default:
                throw new RuntimeException("unexpected code: " + c);
        }
    }

    /**
     * Encodes the specified data into a base64-encoded string in a single line.
     */
    public static String encode(byte[] data) {
        int start = 0;
        int len = data.length;
        StringBuffer buf = new StringBuffer(data.length * 3 / 2);

        // end is the last index where a full three-byte group can start: for length 7, end is 4,
        // so groups start at 0 and 3 and one byte is left over.
        int end = len - 3;
        int i = start;
        int n = 0;

        while (i <= end) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 0x0ff) << 8)
                    | (((int) data[i + 2]) & 0x0ff);

            buf.append(ALPHABET[(d >> 18) & 0x3F]);
            buf.append(ALPHABET[(d >> 12) & 0x3F]);
            buf.append(ALPHABET[(d >> 6) & 0x3F]);
            buf.append(ALPHABET[d & 0x3F]);

            i += 3;

            // Post-increment makes the space follow every fifteenth group (60 characters);
            // decodeToStream skips whitespace only before a group, and these spaces always fall on
            // group boundaries.
            if (n++ >= 14) {
                n = 0;
                buf.append(" ");
            }
        }

        // Two leftover bytes fill 16 bits, encoded as three characters plus one '=': bytes 0x4D
        // 0x61 give "TWE=".
        if (i == start + len - 2) {
            int d = ((((int) data[i]) & 0x0ff) << 16)
                    | ((((int) data[i + 1]) & 255) << 8);

            buf.append(ALPHABET[(d >> 18) & 0x3F]);
            buf.append(ALPHABET[(d >> 12) & 0x3F]);
            buf.append(ALPHABET[(d >> 6) & 0x3F]);
            buf.append("=");
        } else if (i == start + len - 1) {
            int d = ((((int) data[i]) & 0x0ff) << 16);

            buf.append(ALPHABET[(d >> 18) & 0x3F]);
            buf.append(ALPHABET[(d >> 12) & 0x3F]);
            buf.append("==");
        }

        return buf.toString();
    }

    public static void decodeToStream(String s, OutputStream out) throws IOException {
        int index = 0;
        int length = s.length();
        while (true) {
            // 跳过每组前的空白字符
            while (index < length && s.charAt(index) <= ' ') {
                index++;
            }
            // Empty or all-whitespace input writes nothing.
            if (index == length) {
                return;
            }

            // Each group is read as four characters from index onward, so the input after
            // whitespace is expected to come in complete groups of four.
            int tri = (base64Value(s.charAt(index)) << 18)
                    + (base64Value(s.charAt(index + 1)) << 12)
                    + (base64Value(s.charAt(index + 2)) << 6)
                    + (base64Value(s.charAt(index + 3)));

            out.write((tri >> 16) & 255);
            // '=' in the third position means the group held one byte, and in the fourth position
            // two bytes; decoding ends at the first padded group.
            if (s.charAt(index + 2) == '=') {
                return;
            }
            out.write((tri >> 8) & 255);
            if (s.charAt(index + 3) == '=') {
                return;
            }
            out.write(tri & 255);

            index += 4;
        }
    }

    /**
     * Decodes the specified base64-encoded string.
     *
     * @return the decoded bytes
     */
    public static byte[] decode(String s) {
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            decodeToStream(s, out);
            return out.toByteArray();
        } catch (IOException e) {
            // An alphabet error from base64Value is already a RuntimeException and passes through
            // unchanged.
            throw new RuntimeException();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
