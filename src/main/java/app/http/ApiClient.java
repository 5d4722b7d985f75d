package app.http;

import android.content.Context;

import com.soltevik.bkgc.App;

import com.google.gson.Gson;

import java.io.File;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

/**
 * Process-wide holder of the Retrofit instance used to create API services.
 */
public final class ApiClient {
  public static volatile ApiClient instance;

  /**
   * Java system property that, when set, replaces every base URL the code applies (this client,
   * ApiManager's, DownloadManager's), e.g. -Dapi.url=http://127.0.0.1:8080 for a local server.
   */
  public static final String BASE_URL_PROPERTY = "api.url";

  public Retrofit retrofit;

  /**
   * The base URL to apply: the api.url system property when set, otherwise the code's own URL.
   */
  public static String resolveBaseUrl(String baseUrl) {
    String override = System.getProperty(BASE_URL_PROPERTY);
    return override == null || override.isEmpty() ? baseUrl : override;
  }

  /**
   * Lazily created on first use, against the fixed base URL.
   */
  public static ApiClient getInstance() {
    if (instance == null) {
      synchronized (ApiClient.class) {
        if (instance == null) {
          ApiClient created = new ApiClient();
          created.init(App.instance, "https://server.example");
          instance = created;
        }
      }
    }
    return instance;
  }

  public final <T> T create(Class<T> service) {
    Objects.requireNonNull(retrofit);
    return retrofit.create(service);
  }

  public final void init(Context context, String baseUrl) {
    // Responses are cached on disk in HttpCache under the app cache directory (up to 10 MiB).
    Cache cache = new Cache(new File(context.getCacheDir(), "HttpCache"), 10L * 1024 * 1024);

    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    CommonParamsInterceptor commonParamsInterceptor = new CommonParamsInterceptor();
    // The common-parameter interceptor runs on every call made through this client.
    clientBuilder.addInterceptor(commonParamsInterceptor);
    clientBuilder.cache(cache);
    clientBuilder.retryOnConnectionFailure(true);
    TimeUnit unit = TimeUnit.SECONDS;
    clientBuilder.readTimeout(10L, unit);
    clientBuilder.writeTimeout(10L, unit);
    clientBuilder.connectTimeout(5L, unit);
    clientBuilder.hostnameVerifier(TrustAllHostnameVerifier.INSTANCE);

    OkHttpClient client = clientBuilder.build();

    Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.baseUrl(resolveBaseUrl(baseUrl));
    retrofitBuilder.client(client);
    // Synchronous adapter: the call runs on whatever scheduler the Observable is subscribed on (io).
    RxJava3CallAdapterFactory rxJava3CallAdapterFactory = RxJava3CallAdapterFactory.createSynchronous();
    retrofitBuilder.addCallAdapterFactory(rxJava3CallAdapterFactory);
    Gson gson = new Gson();
    JsonConverterFactory converterFactory = new JsonConverterFactory(gson);
    // The JSON converter turns a non-zero errCode into ApiException before any typed parsing.
    retrofitBuilder.addConverterFactory(converterFactory);
    this.retrofit = retrofitBuilder.build();
  }
}
