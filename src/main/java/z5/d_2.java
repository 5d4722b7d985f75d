/*
 * Gson adapter that reads any JSON number as a Double and writes a Number, passing JSON null
 * through in both directions.
 */
package z5;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class d_2 extends TypeAdapter<Object> {

    @Override
    public final Object read(JsonReader reader) throws IOException {
        JsonToken jsonToken = reader.peek();
        if (jsonToken == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        // JsonReader.nextDouble also parses a quoted number, and throws for tokens that are
        // neither a number nor a string.
        return Double.valueOf(reader.nextDouble());
    }

    @Override
    public final void write(JsonWriter writer, Object o) throws IOException {
        // The cast throws ClassCastException if a non-Number is passed.
        Number value = (Number) o;
        if (value == null) {
            writer.nullValue();
            return;
        }
        double d = value.doubleValue();
        // The double value is only checked: NaN and infinities are not JSON numbers. The original
        // Number object is what gets written.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            throw new IllegalArgumentException(d + " is not a valid double value as per JSON specification");
        }
        writer.value(value);
    }

}
