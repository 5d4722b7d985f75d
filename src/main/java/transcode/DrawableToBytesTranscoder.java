/*
 * Chooses a byte encoder by the drawable's runtime type, using only the pool and the two
 * transcoders supplied to the constructor.
 */
package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import app.load.Options;

/**
 * Converts a {@link Drawable} to bytes by handing bitmap drawables and GIF drawables
 * to the wrapped transcoders; other drawables give {@code null}.
 */
public final class DrawableToBytesTranscoder implements ResourceTranscoder<
        Drawable, byte[]> {
    /**
     * Used to wrap a BitmapDrawable's bitmap in a Resource that the bitmap transcoder can take and
     * recycle.
     */
    public final BitmapPool bitmapPool;
    public final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    public final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableToBytesTranscoder(BitmapPool bitmapPool,
                                     ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
                                     ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Resource<byte[]> transcode(Resource<Drawable> toTranscode,
                                      Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // A new BitmapResource wraps the drawable's bitmap because the bitmap transcoder
            // expects a Resource<Bitmap>, not the drawable resource it arrived in.
            return bitmapTranscoder.transcode(
                    BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool),
                    options);
        } else if (drawable instanceof GifDrawable) {
            // The cast goes through the raw Resource type because Resource<Drawable> cannot be
            // cast to Resource<GifDrawable> directly; the instanceof check above makes it hold at
            // run time.
            return gifTranscoder.transcode((Resource<GifDrawable>) (Resource) toTranscode, options);
        }
        return null;
    }
}
