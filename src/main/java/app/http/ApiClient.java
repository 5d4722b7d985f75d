package app.http;

import android.content.Context;

import com.soltevik.bkgc.App;

import g9.b0_2;

import h9.g_2;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import m8.z_2;

import app.gson.adapter.h_2;

/**
 * Process-wide holder of the Retrofit instance used to create API services.
 */
public final class ApiClient {
  public static volatile ApiClient instance;

  public b0_2 retrofit;

  /**
   * Lazily created on first use, against the fixed base URL.
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      synchronized (ApiClient.class) {
        if (instance == null) {
          instance = new ApiClient();
          instance.init(App.instance, "https://server.example");
        }
      }
    }
    return instance;
  }

  public final <T> T create(Class<T> service) {
    Objects.requireNonNull(retrofit);
    return retrofit.b(service);
  }

  public final void init(Context context, String baseUrl) {
    // Responses are cached on disk in HttpCache under the app cache directory.
    m8.d_2 cache = new m8.d_2(new File(context.getCacheDir(), "HttpCache"));

    z_2.b_2 clientBuilder = new z_2.b_2();
    CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor();
    // The common-parameter interceptor runs on every call made through this client.
    clientBuilder.d.add(commonParamsInterceptor);
    clientBuilder.i = cache;
    clientBuilder.s = true;
    TimeUnit unit = TimeUnit.SECONDS;
    clientBuilder.u = n8.d_2.c(10L);
    clientBuilder.v = n8.d_2.c(10L);
    clientBuilder.t = n8.d_2.c(5L);
    clientBuilder.k =  TrustAllHostnameVerifier.INSTANCE;

    z_2 client = new z_2(clientBuilder);

    b0_2.b_2 retrofitBuilder = new b0_2.b_2();
    retrofitBuilder.a(baseUrl);
    retrofitBuilder.b = client;
    g_2 rxJava2CallAdapterFactory = new g_2();
    retrofitBuilder.e.add(rxJava2CallAdapterFactory);
    h_2 gson = new h_2();
    JsonConverterFactory converterFactory = new JsonConverterFactory(gson);
    // The JSON converter turns a non-zero errCode into ApiException before any typed parsing.
    retrofitBuilder.d.add(converterFactory);
    this.retrofit = retrofitBuilder.b();
  }
}
