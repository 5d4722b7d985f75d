/*
 * Identifies one transformed, decoded resource both on disk and in maps. Equality and hashing
 * compare all seven request fields. updateDiskCacheKey feeds those same fields into a
 * MessageDigest to name the disk entry. It borrows a scratch byte array from the pool for the size
 * and keeps each class name's bytes in a shared LRU.
 */
package app.cache;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.load.Key;
import app.load.Options;
import app.load.Transformation;
import app.recycle.BytePool;
import com.bumptech.glide.util.LruCache;
import com.bumptech.glide.util.Util;

/**
 * A {@link Key} for cached resources, built from the source key, the signature, the
 * width and height, the transformation, the decoded resource class and the options.
 */
public final class ResourceCacheKey implements Key {
    /**
     * Shared by all keys; it holds up to 50 class-name byte arrays, so digesting does not encode
     * the name again each time.
     */
    public static final LruCache<Class<?>, byte[]> RESOURCE_CLASS_BYTES =
            new LruCache<>(50);
    public final BytePool arrayPool;
    public final Key signature;
    public final Key sourceKey;
    public final Class<?> resourceClass;
    public final Options options;
    public final int width;
    public final int height;
    public final Transformation<?> transformation;

    public ResourceCacheKey(
            BytePool arrayPool,
            Key sourceKey,
            Key signature,
            int width,
            int height,
            Transformation<?> appliedTransformation,
            Class<?> decodedResourceClass,
            Options options) {
        this.arrayPool = arrayPool;
        this.sourceKey = sourceKey;
        this.signature = signature;
        this.width = width;
        this.height = height;
        this.transformation = appliedTransformation;
        this.resourceClass = decodedResourceClass;
        this.options = options;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The borrowed array receives width and then height as big-endian ints; for example, 100
        // by 200 gives 00 00 00 64 00 00 00 C8.
        byte[] size = (byte[]) arrayPool.obtain();
        ByteBuffer.wrap(size).putInt(width).putInt(height).array();
        // The order of these updates is part of the digest: reordering them changes every name, so
        // existing entries would no longer be found.
        signature.updateDiskCacheKey(messageDigest);
        sourceKey.updateDiskCacheKey(messageDigest);
        messageDigest.update(size);

        // A null transformation adds no bytes to the digest.
        if (transformation != null) {
            transformation.updateDiskCacheKey(messageDigest);
        }
        options.updateDiskCacheKey(messageDigest);
        byte[] resourceClassBytes = RESOURCE_CLASS_BYTES.get(resourceClass);
        // The first use of a class encodes its name with Key.CHARSET and caches those bytes for
        // later keys.
        if (resourceClassBytes == null) {
            resourceClassBytes = resourceClass.getName().getBytes(Key.CHARSET);
            RESOURCE_CLASS_BYTES.put(resourceClass, resourceClassBytes);
        }
        messageDigest.update(resourceClassBytes);

        // The borrowed array goes back to the pool after its last use above.
        arrayPool.put(size);
    }

    @Override
    public boolean equals(Object o) {
        // Only the transformation may be null here; the other object fields are dereferenced
        // directly.
        if (o instanceof ResourceCacheKey) {
            ResourceCacheKey other = (ResourceCacheKey) o;
            return height == other.height
                    && width == other.width
                    && Util.bothNullOrEqual(transformation, other.transformation)
                    && resourceClass.equals(other.resourceClass)
                    && sourceKey.equals(other.sourceKey)
                    && signature.equals(other.signature)
                    && options.equals(other.options);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields with multiplier 31; for example, hashes 1 and 2 with size 3x4 give
        // ((1*31+2)*31+3)*31+4 = 31810 before the rest. Skipping a null transformation keeps equal
        // keys at equal hashes.
        int result = sourceKey.hashCode();
        result = 31 * result + signature.hashCode();
        result = 31 * result + width;
        result = 31 * result + height;
        if (transformation != null) {
            result = 31 * result + transformation.hashCode();
        }
        result = 31 * result + resourceClass.hashCode();
        result = 31 * result + options.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ResourceCacheKey{"
                + "sourceKey="
                + sourceKey
                + ", signature="
                + signature
                + ", width="
                + width
                + ", height="
                + height
                + ", decodedResourceClass="
                + resourceClass
                + ", transformation='"
                + transformation
                + '\''
                + ", options="
                + options
                + '}';
    }
}
