/*
 * Glide Key that holds option values in an IndexedMap, used both to look up a setting and to feed
 * all settings into a disk cache key digest. Equality and hash come from the map, so two Options
 * with the same entries share a cache identity.
 */
package app.load;

import java.security.MessageDigest;

import app.util.IndexedMap;
import com.bumptech.glide.load.Key;

public final class Options implements Key {
    public final IndexedMap<Option, Object> values = new IndexedMap<>();

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Walks the entries by index in map order, and each option's updater decides how its key
        // bytes and value enter the digest, so the resulting key depends on that order.
        int i = 0;
        while (true) {
            IndexedMap<Option, Object> arrayMap = this.values;
            if (i < arrayMap.size) {
                Option option = arrayMap.keyAt(i);
                Object value = this.values.valueAt(i);
                Option.Updater updater = option.updater;
                // Key bytes are encoded with Key.CHARSET once per option and reused on later
                // calls.
                if (option.keyBytes == null) {
                    option.keyBytes = option.key.getBytes(Key.CHARSET);
                }
                updater.update(option.keyBytes, value, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }

    public <T> T get(Option<T> option) {
        // containsKey is checked first, so a stored null is returned as null instead of being
        // replaced by the default.
        if (this.values.containsKey(option)) {
            return (T) this.values.getOrDefault(option, null);
        }
        return option.value;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Options{values=");
        sb.append(this.values);
        sb.append('}');
        return sb.toString();
    }

    public void putAll(Options options) {
        // The other Options' entries are copied into this map.
        this.values.putAllFrom(options.values);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    @Override // java.lang.Object
    public int hashCode() {
        return this.values.hashCode();
    }
}
