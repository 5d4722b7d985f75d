/*
 * A Glide key wrapping any non-null object. Memory-cache equality and hashing delegate to the
 * object's equals and hashCode. The disk cache key uses the bytes of its toString in Key.CHARSET,
 * so distinct objects with the same string share disk entries.
 */
package app.key;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;
import java.util.Objects;

/**
 * An object that uniquely identifies the data being loaded.
 */
public final class ObjectKey implements Key {
    public final Object object;

    public ObjectKey(Object object) {
        // A null object throws NullPointerException at once, which keeps equals, hashCode and
        // toString from ever seeing null.
        this.object = Objects.requireNonNull(object, "Argument must not be null");

    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Only toString feeds the digest, so two objects must render identical strings to map to
        // the same disk cache entry.
        messageDigest.update(object.toString().getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }


}
