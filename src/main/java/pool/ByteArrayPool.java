package pool;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Glide's array pool as the GIF decoder holds it: reuses the byte buffers the header parsers read
 * into.
 */
public interface ByteArrayPool extends ArrayPool {
}
