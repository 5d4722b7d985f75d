package z5;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Wraps the delegate to read and write AtomicLong as a plain number.
 */
public final class f_2 extends v_2 {

    public f_2(v_2 delegate) {
        this.a = delegate;
    }

    public final v_2 a;

    @Override
    public final Object a(JsonReader jsonReader) throws IOException {
        // The delegate must return a non-null Number. A fractional result such as 2.9 truncates to
        // 2.
        long value = ((Number) this.a.a(jsonReader)).longValue();
        return new AtomicLong(value);
    }

    @Override
    public final void b(JsonWriter jsonWriter, Object o) throws IOException {
        AtomicLong atomicLong = (AtomicLong) o;
        long value = atomicLong.get();
        // Writes the current value, boxed as a Long.
        this.a.b(jsonWriter, value);
    }

}
