/*
 * Keeps converter entries in groups under string keys. The keys list remembers the order in which
 * each key was first registered, and each group keeps its entries in insertion order.
 * getOrCreateEntries returns the stored group for a key, creating and registering it on first use,
 * and callers add entries to that list. findTargetTypes then walks the keys and their groups in
 * that order. Both methods lock on the registry instance.
 */
package app.registry;

import app.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ListenerRegistry {
    public static final class ConverterEntry<T, R> {
        public final Class<T> from;
        public final Class<R> to;
        public final ResourceDecoder<T, R> converter;

        public ConverterEntry(Class<T> from, Class<R> to, ResourceDecoder<T, R> converter) {
            this.from = from;
            this.to = to;
            this.converter = converter;
        }
    }

    // 按 registryKey 分组，组内保持插入顺序
    public final ArrayList keys = new ArrayList();
    public final HashMap entries = new HashMap();

    /**
     * Collects the distinct output types of entries whose input type accepts resourceClass and
     * whose output type is a subtype of desiredClass, in key order and then entry order. For
     * example, an entry from Object to String matches resourceClass Integer with desiredClass
     * CharSequence. The result is an empty list when nothing matches.
     */
    public synchronized <T, R> List<Class<R>> findTargetTypes(Class<T> resourceClass, Class<R> desiredClass) {
        final ArrayList<Class<R>> out = new ArrayList<>();
        for (String key : (ArrayList<String>) keys) {
            final List entries = (List) this.entries.get(key);
            // Skips keys that have no group stored in the map.
            if (entries == null) continue;
            for (ConverterEntry e : (List<ConverterEntry>) entries) {
                if (e.from.isAssignableFrom(resourceClass) && desiredClass.isAssignableFrom(e.to)) {
                    // contains uses equals, so a type reached through several entries appears
                    // once, at its first position.
                    if (!out.contains(e.to)) out.add(e.to);
                }
            }
        }
        return out;
    }

    public synchronized List<ConverterEntry<?, ?>> getOrCreateEntries(String registryKey) {
        if (!keys.contains(registryKey)) keys.add(registryKey);
        List entries = (List) this.entries.get(registryKey);
        if (entries == null) {
            entries = new ArrayList();
            this.entries.put(registryKey, entries);
        }
        // This is the stored list itself, so entries added to it are seen by later lookups.
        return entries;
    }
}
