/*
 * Answers which target classes can be reached from a data class, either directly by assignment or
 * through registered transcoder entries, with the lookup synchronized on the registry.
 */
package transcode;

import java.util.ArrayList;
import java.util.List;

public final class TranscoderRegistry {
    public final ArrayList<Entry<?, ?>> entries = new ArrayList<>();

    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            Class<Z> dataClass, Class<R> resourceClass) {
        List<Class<R>> result = new ArrayList<>();
        // A data class already assignable to the target needs no transcoder, so asking for Bitmap
        // as Object returns [Object] without scanning the entries.
        if (resourceClass.isAssignableFrom(dataClass)) {
            result.add(resourceClass);
            return result;
        }
        for (Entry<?, ?> entry : entries) {
            if (entry.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(entry.resourceClass)) {
                // Adds the requested class, not entry.resourceClass, once for each matching entry,
                // so two matching entries give a two-element list.
                result.add(resourceClass);
            }
        }
        return result;
    }

    public static final class Entry<Z, R> {
        public final Class<Z> dataClass;
        public final ResourceTranscoder<Z, R> encoder;
        public final Class<R> resourceClass;

        public Entry(
                Class<Z> dataClass,
                Class<R> resourceClass,
                ResourceTranscoder<Z, R> encoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }
    }
}
