package z5;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class e_2 extends v_2 {

    @Override
    public final Object a(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        if (peek == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        float f = (float) in.nextDouble();
        return Float.valueOf(f);
    }

    @Override
    public final void b(JsonWriter out, Object o) throws IOException {
        Number value = (Number) o;
        if (value == null) {
            out.nullValue();
            return;
        }
        float f = value.floatValue();
        // The float value goes to h_2.a only. The original Number is written unchanged.
        h_2.a(f);
        out.value(value);
    }
}
