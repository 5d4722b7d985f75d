/*
 * Serves two unrelated roles, which is why its two untyped fields change meaning: as a Retrofit
 * converter, impl holds the Gson and value the TypeAdapter; as an OAID IdProvider, impl holds a
 * reflectively loaded class and value caches the id string. The converter path checks the server's
 * errCode envelope before handing the whole JSON text to the adapter.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.tracking.Tracker;
import app.api.ApiException;
import app.oaid.api.IdProvider;

import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;

public final class JsonResponseConverter implements Converter<ResponseBody, Object>, IdProvider {
  public Object impl;
  public Object value;

  @Override
  public final Object convert(ResponseBody body) throws IOException {
    String string = body.string();
    try {
      JSONObject jsonObject;
      try {
        jsonObject = new JSONObject(string);
      } catch (JSONException ex) {
        throw new ApiException(-1, "json格式异常");
      }
      // A missing errCode reads as 0 and counts as success. Code 400 clears the saved login and
      // tracker user id before throwing; any other nonzero code throws with the server's errMsg.
      int code = jsonObject.optInt("errCode");
      if (code != 0) {
        if (code == 400) { // 登录失效
          LoginManager.getInstance().clearLogin();
          Tracker.setUserId(null);
          Log.e("JuLiangAD", TextUtil.formatText("on logout"));
          body.close();
          throw new ApiException(code, "登录信息失效，请重新登录");
        }
        String msg = jsonObject.optString("errMsg");
        body.close();
        throw new ApiException(code, msg);
      }
      MediaType mediaType = body.contentType();
      // The text already decoded by body.string() is re-encoded with the response charset so the
      // reader decodes it back identically.
      Charset charset = mediaType != null ? mediaType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
      ByteArrayInputStream inputStream = new ByteArrayInputStream(string.getBytes(charset));

      Objects.requireNonNull((Gson) this.impl);

      InputStreamReader inputStreamReader = new InputStreamReader(inputStream, charset);
      JsonReader jsonReader = new JsonReader(inputStreamReader);
      jsonReader.setLenient(false);

      Object result = ((TypeAdapter) this.value).read(jsonReader);
      // Strict parsing plus this check rejects any trailing content after the first JSON value.
      if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      body.close();
    }
  }

  public JsonResponseConverter() {
    impl = null;
  }

  public JsonResponseConverter(Gson gson, TypeAdapter adapter) {
    impl = gson;
    value = adapter;
  }

  // 作为 OAID 提供者时，impl 保存反射加载的系统实现类
  @Override
  public final boolean isSupported(Context context) {
    try {
      // isSupported must succeed before fetchId, since fetchId casts impl to Class; otherwise the
      // cast fails, the error is caught and the id comes back null.
      impl = Class.forName("com.android.id.impl.IdProviderImpl");
      return true;
    } catch (Throwable e) {
      return false;
    }
  }

  public final boolean isLimited(Context context) {
    return true;
  }

  @Override
  public final IdResult fetchId(Context context) {
    // An id already fetched is reused; an empty or missing one triggers a fresh reflective getOAID
    // call, and any failure stores null.
    if (TextUtils.isEmpty((String) this.value)) {
      try {
        Object newInstance = ((Class) impl).newInstance();
        Object oaid = ((Class) impl).getMethod("getOAID", Context.class).invoke(newInstance, context);
        value = oaid == null ? null : String.valueOf(oaid);
      } catch (Throwable t) {
        value = null;
      }
    }
    IdResult result = new IdResult();
    result.id = (String) value;
    return result;
  }
}
