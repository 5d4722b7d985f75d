/*
 * Plugs Gson into Retrofit: for each declared body type it looks up a Gson TypeAdapter and wraps
 * it in JsonResponseConverter for responses or JsonRequestBodyConverter for request bodies, both
 * sharing the one Gson given to the constructor.
 */
package app.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;

public final class JsonConverterFactory extends Converter.Factory {

  public final Gson gson;

  public JsonConverterFactory(Gson gson) {
    this.gson = gson;
  }

  @Override
  public final Converter<ResponseBody, ?> responseBodyConverter(
      Type type, Annotation[] annotations, Retrofit retrofit) {
    for (Annotation annotation : annotations) {
      if (annotation instanceof GET) {
        ((GET) annotation).value();
        break;
      }
    }
    // The adapter is built for the full declared return type, so that type must describe the whole
    // response document.
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new JsonResponseConverter(gson, adapter);
  }

  @Override
  public final Converter<?, RequestBody> requestBodyConverter(
      Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
    return new JsonRequestBodyConverter<>(gson, adapter);
  }
}
