package app.http;

import g9.b0_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import m8.h0_2;

import app.gson.adapter.h_2;
import app.gson.adapter.v_2;

/**
 * Retrofit converter factory that uses one shared gson instance both to decode responses and to
 * encode request bodies.
 */
public final class JsonConverterFactory extends g9.f_2.a_2 {

  public final h_2 gson;

  public JsonConverterFactory(h_2 gson) {
    this.gson = gson;
  }

  @Override
  public final g9.f_2<h0_2, ?> b(
      Type type, Annotation[] annotations, b0_2 retrofit) {
    for (Annotation annotation : annotations) {
      if (annotation instanceof i9.f_2) {
        ((i9.f_2) annotation).value();
        break;
      }
    }
    // The adapter is looked up for the declared return type.
    v_2<?> adapter = gson.d(new f6.a_2<>(type));
    return new JsonResponseConverter(gson, adapter);
  }

  @Override
  public final g9.f_2 a(Type type) {
    v_2<?> adapter = gson.d(new f6.a_2<>(type));
    return new JsonRequestBodyConverter<>(gson, adapter);
  }
}
