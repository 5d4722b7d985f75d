/*
 * Gson adapter that stores an AtomicLong as a plain JSON number. The number itself is read and
 * written through the TypeAdapter<Number> given to the constructor. Reading converts that
 * adapter's result with longValue, so a value read as 2.9 becomes 2.
 */
package z5;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

public final class f_2 extends TypeAdapter<Object> {

    public f_2(TypeAdapter<Number> delegate) {
        this.a = delegate;
    }

    public final TypeAdapter<Number> a;

    @Override
    public final Object read(JsonReader jsonReader) throws IOException {
        long value = ((Number) this.a.read(jsonReader)).longValue();
        return new AtomicLong(value);
    }

    @Override
    public final void write(JsonWriter jsonWriter, Object o) throws IOException {
        AtomicLong atomicLong = (AtomicLong) o;
        long value = atomicLong.get();
        // The long is autoboxed to Long to match the delegate's Number type.
        this.a.write(jsonWriter, value);
    }

}
