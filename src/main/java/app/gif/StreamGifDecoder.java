/*
 * Decodes animated GIFs from an InputStream. It first checks the header type, then reads the whole
 * stream into memory and hands the bytes to a ByteBuffer-based GIF decoder. handles decides
 * whether a stream is accepted, and decode does the buffering and delegation. decode returns null
 * instead of throwing when reading fails.
 */
package app.gif;

import android.util.Log;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.load.Options;
import app.load.ResourceDecoder;
import pool.ByteArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * GIF 流解码器
 */
public final class StreamGifDecoder implements ResourceDecoder {
    /**
     * Header parsers that handles uses to detect the image type; byteArrayPool supplies scratch
     * buffers for that check.
     */
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> gifDecoder;
    public final ByteArrayPool byteArrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> list, ResourceDecoder<ByteBuffer, GifDrawable> resourceDecoder, ByteArrayPool byteArrayPool) {
        this.parsers = list;
        this.gifDecoder = resourceDecoder;
        this.byteArrayPool = byteArrayPool;
    }

    @Override
    public final boolean handles(Object inputStream, Options options) throws IOException {
        // Rejects the stream at once when the DISABLE_ANIMATION option is true, so no header check
        // runs; otherwise accepts only when the parsers report GIF.
        return !options.get(GifDecodeOptions.DISABLE_ANIMATION).booleanValue() &&
                ImageHeaderParserUtils.getType(this.parsers, (InputStream) inputStream, this.byteArrayPool) ==
                        ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public final Resource decode(Object inputStreamObj, int width, int height, Options options) throws IOException {
        InputStream inputStream = (InputStream) inputStreamObj;

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(16384);

        byte[] byteArray;

        try {
            // Copies the stream in 16384-byte chunks until read returns -1; a 40000-byte stream
            // might arrive as 16384, 16384 and 7232 bytes.
            byte[] buffer = new byte[16384];
            while (true) {
                int bytesRead = inputStream.read(buffer);
                if (bytesRead == -1) {
                    break;
                }
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
            byteArray = outputStream.toByteArray();
        } catch (IOException e) {
            // Level 5 is Log.WARN; a read error is logged and turned into a null byte array rather
            // than rethrown.
            if (Log.isLoggable("StreamGifDecoder", 5)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            byteArray = null;
        }

        // The result stays null when reading failed; otherwise the whole buffered file is wrapped
        // without copying and decoded at the requested width and height.
        Resource<GifDrawable> result = null;
        if (byteArray != null) {
            result = this.gifDecoder.decode(ByteBuffer.wrap(byteArray), width, height, options);
        }
        return result;
    }
}
