/*
 * Encodes a decoded bitmap as JPEG at quality 100 into a byte array; the options argument is
 * ignored.
 */
package transcode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import app.load.Options;

import java.io.ByteArrayOutputStream;

public final class BitmapToBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
    public final int quality;
    public final Bitmap.CompressFormat format;

    public BitmapToBytesTranscoder() {
        format = Bitmap.CompressFormat.JPEG;
        quality = 100;
    }

    @Override
    public Resource<byte[]> transcode(Resource<Bitmap> toTranscode,
                                      Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Bitmap bitmap = toTranscode.get();
        bitmap.compress(format, quality, os);
        // Recycling comes after compress because recycling may hand the bitmap back for reuse, and
        // doing it first could compress a reused bitmap.
        toTranscode.recycle();
        return new BytesResource(os.toByteArray());
    }
}
