/*
 * Maps data types to encoders in a list that is searched in order. findHandler returns the handler
 * of the first entry whose type is clazz or a supertype of it, and null when none match.
 */
package app.registry;

import app.load.ResourceEncoder;

import java.util.ArrayList;

public final class ValueRegistry {
    public static final class Entry<T> {
        public final Class<T> type;
        public final ResourceEncoder<T> handler;

        public Entry(Class<T> type, ResourceEncoder<T> handler) {
            this.type = type;
            this.handler = handler;
        }
    }

    public final ArrayList entries = new ArrayList();

    public synchronized <Z> ResourceEncoder<Z> findHandler(Class<Z> clazz) {
        for (int i = 0, size = entries.size(); i < size; i++) {
            final Entry e = (Entry) entries.get(i);
            // The first match wins, so an entry for Object placed first would shadow every later
            // entry.
            if (e.type.isAssignableFrom(clazz)) {
                return e.handler;
            }
        }
        return null;
    }
}
