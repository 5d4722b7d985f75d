/*
 * Reads US-ASCII text lines from a stream through an 8192-byte buffer, where pos and limit bound
 * the bytes not yet returned. readLine refills the buffer when it is used up, returns text up to a
 * '\n' with any '\r' before it removed, and copies a line that crosses a buffer boundary into a
 * growing byte stream. close drops the buffer and closes the stream, after which readLine throws
 * IOException. Both methods lock on the input stream, so calls from several threads are
 * serialised.
 */
package app.io;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class LineReader implements Closeable {
    public final Charset charset;

    public byte[] buffer;

    public int pos;
    public int limit;

    public final InputStream input;

    private static final int DEFAULT_BUFFER_SIZE = 8192;

    public LineReader(InputStream in, Charset charset) {
        // Throwing null raises a NullPointerException for a null charset.
        if (charset == null)
            throw null;
        // Any charset other than US-ASCII is rejected.
        if (!charset.equals(Util.US_ASCII))
            throw new IllegalArgumentException("Unsupported encoding");
        this.input = in;
        this.charset = charset;
        this.buffer = new byte[DEFAULT_BUFFER_SIZE];
    }

    /**
     * End of stream is signalled by EOFException instead of a return value, so callers of readLine
     * must catch it to detect the end.
     */
    public void fillBuffer() throws IOException {
        int result = input.read(buffer, 0, buffer.length);
        if (result != -1) {
            pos = 0;
            limit = result;
        } else {
            throw new EOFException();
        }
    }

    public String readLine() throws IOException {
        synchronized(input) {
            if (buffer == null)
                throw new IOException("LineReader is closed");
            if (pos >= limit) {
                fillBuffer();
            }
            for (int i = pos; i != limit; ++i) {
                if (buffer[i] == '\n') {
                    // Example: bytes "ab\r\n" at pos 0 give i = 3 and buffer[2] == '\r', so
                    // lineEnd = 2, the line is "ab" and pos moves to 4.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }
            // The line spans more than one buffer; collect it, dropping a trailing '\r'.
            ByteArrayOutputStream out = new ByteArrayOutputStream(limit - pos + 80) {
                @Override
                public String toString() {
                    // This check catches a '\r' that ended one buffer while its '\n' started the
                    // next.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            while (true) {
                out.write(buffer, pos, limit - pos);
                // Setting limit to -1 makes pos >= limit hold, so if fillBuffer throws
                // EOFException, the next readLine refills instead of returning the bytes already
                // copied; the unterminated tail is not returned.
                limit = -1;
                fillBuffer();
                for (int i = pos; i != limit; ++i) {
                    if (buffer[i] == '\n')
                    {
                        // When '\n' is the first byte of the new buffer there is nothing left to
                        // copy.
                        if (i != pos)
                            out.write(buffer, pos, i - pos);
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (input) {
            // A second close does nothing, because the null buffer marks the reader as closed.
            if (buffer != null) {
                buffer = null;
                input.close();
            }
        }
    }
}
