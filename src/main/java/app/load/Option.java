/*
 * A named, typed setting with a default value and an Updater that writes the setting into a
 * MessageDigest for cache keys. Equality and hash use only the key, so two options with the same
 * key count as one map entry whatever their defaults. of() uses EMPTY_UPDATER, which adds nothing
 * to the digest.
 */
package app.load;

import android.text.TextUtils;

import java.security.MessageDigest;

public final class Option<T> {
    public static final Updater<Object> EMPTY_UPDATER = new Updater<Object>() {
        @Override
        public void update(byte[] bArr, Object obj, MessageDigest messageDigest) {
        }
    };
    /**
     * Filled lazily with the key's bytes by Options.updateDiskCacheKey; volatile so other threads
     * see the cached array.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final T value;
    public final Updater<T> updater;

    public interface Updater<T> {
        void update(byte[] bArr, T t, MessageDigest messageDigest);
    }

    public Option(String str, T t, Updater<T> updater) {
        // Empty or null keys are rejected because the key is the option's identity.
        if (TextUtils.isEmpty(str)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }
        this.key = str;
        this.value = t;
        this.updater = updater;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Option{key='");
        sb.append(this.key);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }

    public static <T> Option<T> of(String str, T t) {
        return new Option<>(str, t, (Updater<T>) EMPTY_UPDATER);
    }

    public boolean equals(Object obj) {
        if (obj instanceof Option) {
            Option option = (Option) obj;
            return this.key.equals(option.key);
        }
        return false;
    }

    public int hashCode() {
        return this.key.hashCode();
    }
}
