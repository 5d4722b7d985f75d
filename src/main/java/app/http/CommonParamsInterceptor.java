/*
 * Adds the app's shared identity to every request passing through: osType, channel, version,
 * device and app id go into the URL query and into headers, alongside oaid, Authorization and
 * channel headers, and POST form bodies are rebuilt as raw form text. The OAID is resolved lazily,
 * held in memory on the AppLogHelper holder and persisted under sp_oaid, so the device lookup
 * normally runs once.
 */
package app.http;

import android.text.TextUtils;

import app.deviceid.OaidHelper;
import app.listeners.AppLogHelper;
import app.oaid.api.IdProvider;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.bkgc.DeviceUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public final class CommonParamsInterceptor implements Interceptor {
  @Override
  public final Response intercept(Interceptor.Chain chain) throws IOException {
    Request request = chain.request();
    HttpUrl.Builder builder = request.url().newBuilder();
    builder.scheme(request.url().scheme());
    builder.host(request.url().host());
    // addQueryParameter appends rather than replaces, so a name the caller already sent appears
    // twice in the URL.
    builder.addQueryParameter("osType", "android");
    builder.addQueryParameter("appChannel", AppInfoUtil.getChannel(App.instance));
    builder.addQueryParameter("appVersion", AppInfoUtil.getVersionLabel(App.instance));
    builder.addQueryParameter("deviceId", DeviceUtils.getDeviceId(App.instance));
    builder.addQueryParameter("appId", AppInfoUtil.getAppId(App.instance));
    builder.addQueryParameter("appName", AppInfoUtil.getAppId(App.instance));

    HttpUrl httpUrl = builder.build();
    String method = request.method();
    Request.Builder requestBuilder = request.newBuilder();
    if ("POST".equals(method)) {
      if (request.body() instanceof FormBody) {
        // 重新生成表单请求体
        FormBody encodedForm = new FormBody.Builder().build();

        // The original form is rendered back to text, joined with the text of an empty new form,
        // and resent with an explicit UTF-8 form media type.
        StringBuilder stringBuilder = new StringBuilder(bodyToString(request.body()));
        stringBuilder.append(stringBuilder.length() > 0 ? "&" : "").append(bodyToString(encodedForm));
        String body = stringBuilder.toString();
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), body);
        requestBuilder.method(method, requestBody);
      }
    }
    String appId = AppInfoUtil.getAppId(App.instance);
    requestBuilder.addHeader("appId", appId);
    String appVersion = AppInfoUtil.getVersionLabel(App.instance);
    requestBuilder.addHeader("appVersion", appVersion);
    requestBuilder.addHeader("osType", "android");
    String deviceId = DeviceUtils.getDeviceId(App.instance);
    requestBuilder.addHeader("deviceId", deviceId);

    // 仅 tfog / tfogcn 渠道携带 oaid，获取结果缓存到 sp_oaid
    String oaid;
    AppLogHelper appLogHelper = AppLogHelper.Holder.INSTANCE;
    App application = App.instance;
    String channel = AppInfoUtil.getChannel(application);
    resolve:
    {
      // Only these two channels send an OAID; all others get an empty header. The in-memory value
      // is checked first, then sp_oaid, and only when both are empty is the device provider
      // queried.
      if (channel.equals("tfog") || channel.equals("tfogcn")) {
        if (TextUtils.isEmpty(appLogHelper.channel)) {
          String savedOaid = PrefsUtil.getString2(application, "sp_oaid", null);
          appLogHelper.channel = savedOaid;
          if (TextUtils.isEmpty(savedOaid)) {
            String fetched;
            try {
              IdProvider supplier = OaidHelper.getSupplier(application);
              // A missing provider or result, or any thrown error, sends an empty header without
              // caching anything, so the next request tries again.
              if (supplier == null) {
                appLogHelper.logDebug("get oaid: %s", "impl = null");
                oaid = "";
                break resolve;
              }
              IdProvider.IdResult result = supplier.fetchId(application);
              if (result == null) {
                appLogHelper.logDebug("get oaid: %s", "oaid = null");
                oaid = "";
                break resolve;
              }
              appLogHelper.logDebug("get oaid: [%s]", result.id);
              appLogHelper.channel = result.id;
              fetched = appLogHelper.channel;
            } catch (Throwable e) {
              oaid = "";
              break resolve;
            }
            // A successful lookup is persisted; a null id still leaves memory empty rather than
            // null, so the next request will look again.
            PrefsUtil.putValue(application, "sp_oaid", fetched);
            if (appLogHelper.channel == null) {
              appLogHelper.channel = "";
            }
          }
        }
        oaid = appLogHelper.channel;
      } else {
        oaid = "";
      }
    }
    requestBuilder.addHeader("oaid", oaid);
    LoginBean logingBean = LoginManager.getInstance().loadLogin();
    String auth;
    if (logingBean != null) {
      auth = logingBean.getAuth();
    } else {
      auth = null;
    }
    // Without a saved login, or with a login lacking a token, Authorization is sent as an empty
    // string rather than omitted.
    if (auth == null) {
      auth = "";
    }
    requestBuilder.addHeader("Authorization", auth);
    String channelHeader = AppInfoUtil.getChannel(App.instance);
    requestBuilder.addHeader("channel", channelHeader);
    String appChannel = AppInfoUtil.getChannel(App.instance);
    requestBuilder.addHeader("appChannel", appChannel);
    requestBuilder.url(httpUrl);
    return chain.proceed(requestBuilder.build());
  }

  /**
   * Writes a body into an in-memory buffer and reads it as UTF-8; null gives an empty string and a
   * write failure gives the literal text did not work.
   */
  public static String bodyToString(final RequestBody request) {
    try {
      final Buffer buffer = new Buffer();
      if (request == null) {
        return "";
      }
      request.writeTo(buffer);
      return buffer.readUtf8();
    } catch (final IOException e) {
      return "did not work";
    }
  }
}
