package app.http;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import m8.d0_2;
import m8.x_2;

import app.gson.adapter.h_2;
import app.gson.adapter.v_2;

public final class JsonRequestBodyConverter<T> implements g9.f_2 {
  public static final x_2 MEDIA_TYPE = x_2.c("application/json; charset=UTF-8");
  public static final Charset UTF_8 = StandardCharsets.UTF_8;

  public final h_2 gson;
  public final v_2<T> adapter;

  public JsonRequestBodyConverter(h_2 gson, v_2<T> adapter) {
    this.gson = gson;
    this.adapter = adapter;
  }

  @Override
  public final Object b(Object value) throws IOException {
    x8.e_2 buffer = new x8.e_2();
    // Encodes through a UTF-8 writer into an in-memory buffer, matching the charset declared in
    // MEDIA_TYPE.
    OutputStreamWriter writer = new OutputStreamWriter(new x8.d_2(buffer), UTF_8);
    JsonWriter jsonWriter = gson.f(writer);
    adapter.b(jsonWriter, (T) value);
    // Closing flushes the writer chain into the buffer, so it must come before the buffer is read.
    jsonWriter.close();
    return new d0_2(MEDIA_TYPE, buffer.x());
  }
}
