/*
 * Gson adapter that maps an AtomicLongArray to a JSON array of numbers. Each element is read and
 * written through the TypeAdapter<Number> given to the constructor.
 */
package z5;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicLongArray;

public final class g_2 extends TypeAdapter<Object> {

    public g_2(TypeAdapter<Number> delegate) {
        this.a = delegate;
    }

    public final TypeAdapter<Number> a;

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        // The length is unknown until endArray, so values are buffered in a list and then copied
        // into a fixed-size AtomicLongArray. An empty JSON array gives a length-0 array.
        ArrayList<Long> arrayList = new ArrayList<>();
        jsonReader.beginArray();
        while (jsonReader.hasNext()) {
            long j = ((Number) this.a.read(jsonReader)).longValue();
            arrayList.add(Long.valueOf(j));
        }
        jsonReader.endArray();
        int size = arrayList.size();
        AtomicLongArray atomicLongArray = new AtomicLongArray(size);
        // The copy order does not matter, since each index is set from the same list position.
        for (int i = size - 1; i >= 0; i--) {
            atomicLongArray.set(i, ((Long) arrayList.get(i)).longValue());
        }
        return atomicLongArray;
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        AtomicLongArray atomicLongArray = (AtomicLongArray) o;
        jsonWriter.beginArray();
        int i = 0;
        int length = atomicLongArray.length();
        while (i < length) {
            long value = atomicLongArray.get(i);
            a.write(jsonWriter, value);
            i++;
        }
        jsonWriter.endArray();
    }

}
