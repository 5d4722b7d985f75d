package z5;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class d_2 extends v_2 {

    @Override
    public final Object a(JsonReader reader) throws IOException {
        JsonToken jsonToken = reader.peek();
        if (jsonToken == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return Double.valueOf(reader.nextDouble());
    }

    @Override
    public final void b(JsonWriter writer, Object o) throws IOException {
        Number value = (Number) o;
        if (value == null) {
            writer.nullValue();
            return;
        }
        double d = value.doubleValue();
        // The double value goes to h_2.a only. The original Number object is what gets written.
        h_2.a(d);
        writer.value(value);
    }

}
