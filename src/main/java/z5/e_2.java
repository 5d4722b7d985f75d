/*
 * Gson adapter that reads JSON numbers as Float and writes any Number, passing JSON null through
 * in both directions.
 */
package z5;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class e_2 extends TypeAdapter<Object> {

    @Override
    public final Object read(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        if (peek == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        // Narrowing from double can lose precision or overflow. For example, 3.4e39 exceeds the
        // float range and becomes Float.POSITIVE_INFINITY.
        float f = (float) in.nextDouble();
        return Float.valueOf(f);
    }

    @Override
    public final void write(JsonWriter out, Object o) throws IOException {
        Number value = (Number) o;
        if (value == null) {
            out.nullValue();
            return;
        }
        // Checking the float value also rejects numbers such as 1e300, which are finite as doubles
        // but become infinite as floats.
        float f = value.floatValue();
        // The float value is only checked: NaN and infinities are not JSON numbers. The original
        // Number is written unchanged.
        if (Float.isNaN(f) || Float.isInfinite(f)) {
            throw new IllegalArgumentException(f + " is not a valid double value as per JSON specification");
        }
        out.value(value);
    }
}
