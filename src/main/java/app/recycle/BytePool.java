package app.recycle;

/**
 * Pool of small byte arrays for cache-key digests (ResourceCacheKey takes one, writes width and
 * height into its first 8 bytes, then puts it back).
 */
public interface BytePool {
    /** Returns a pooled or new array of at least 8 bytes. */
    byte[] obtain();

    /** Gives an array back to the pool for reuse. */
    void put(byte[] array);
}
