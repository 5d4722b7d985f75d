package app.util;

import androidx.collection.SimpleArrayMap;

/**
 * Array map whose entries are reached by index (keyAt/valueAt from 0 to {@link #size}). The public
 * field {@code size} always equals size(); every change to the map updates it.
 */
public class IndexedMap<K, V> extends SimpleArrayMap<K, V> {
    public int size;

    @Override
    public V put(K key, V value) {
        V previous = super.put(key, value);
        size = size();
        return previous;
    }

    @Override
    public V removeAt(int index) {
        V removed = super.removeAt(index);
        size = size();
        return removed;
    }

    @Override
    public void clear() {
        super.clear();
        size = size();
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> map) {
        super.putAll(map);
        size = size();
    }

    /** Copies every entry of other into this map; existing keys take other's values. */
    public void putAllFrom(IndexedMap<? extends K, ? extends V> other) {
        putAll(other);
    }
}
