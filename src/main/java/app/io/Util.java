package app.io;

import java.nio.charset.Charset;

/**
 * Charsets for the disk-cache journal readers (LineReader accepts only US-ASCII).
 */
final class Util {
    static final Charset US_ASCII = Charset.forName("US-ASCII");

    private Util() {
    }
}
