package app.http;

import android.text.TextUtils;

import app.deviceid.OaidHelper;
import app.deviceid.OaidSupplier;
import app.listeners.AppLogHelper;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.bkgc.DeviceUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import java.io.IOException;
import java.util.ArrayList;

import m8.c0_2;
import m8.f0_2;
import m8.g0_2;
import m8.s_2;
import m8.v_2;
import m8.w_2;
import m8.x_2;

/**
 * Adds common app, device, login and channel values to every request, both as query parameters and
 * as headers.
 */
public final class CommonParamsInterceptor implements w_2 {
  @Override
  public final g0_2 intercept(w_2.a_2 chain) throws IOException {
    q8.f_2 chainImpl = (q8.f_2) chain;
    c0_2 request = chainImpl.e;
    v_2.a_2 builder = request.a.k();
    builder.f(request.a.a);
    builder.d(request.a.d);
    builder.a("osType", "android");
    builder.a("appChannel", AppInfoUtil.getChannel(App.instance));
    builder.a("appVersion", AppInfoUtil.getVersionLabel(App.instance));
    builder.a("deviceId", DeviceUtils.getDeviceId(App.instance));
    builder.a("appId", AppInfoUtil.getAppId(App.instance));
    builder.a("appName", AppInfoUtil.getAppId(App.instance));

    v_2 httpUrl = builder.b();
    String method = request.b;
    c0_2.a_2 requestBuilder = (new c0_2.a_2(request));
    // Only form-encoded POST bodies are rebuilt. Other methods and body types keep their original
    // body.
    if ("POST".equals(method)) {
      if (request.d instanceof s_2) {
        // 重新生成表单请求体
        ArrayList encodedNames = new ArrayList<>();
        ArrayList encodedValues = new ArrayList<>();
        s_2 encodedForm = new s_2(encodedNames, encodedValues);

        StringBuilder stringBuilder = new StringBuilder(bodyToString(request.d));
        stringBuilder.append(stringBuilder.length() > 0 ? "&" : "").append(bodyToString(encodedForm));
        String body = stringBuilder.toString();
        // The rebuilt body is sent with an explicit UTF-8 form content type.
        f0_2 requestBody = f0_2.d(x_2.c("application/x-www-form-urlencoded;charset=UTF-8"), body);
        requestBuilder.d(method, requestBody);
      }
    }
    String appId = AppInfoUtil.getAppId(App.instance);
    requestBuilder.c.a("appId", appId);
    String appVersion = AppInfoUtil.getVersionLabel(App.instance);
    requestBuilder.c.a("appVersion", appVersion);
    requestBuilder.c.a("osType", "android");
    String deviceId = DeviceUtils.getDeviceId(App.instance);
    requestBuilder.c.a("deviceId", deviceId);

    // 仅 tfog / tfogcn 渠道携带 oaid，获取结果缓存到 sp_oaid
    String oaid;
    AppLogHelper appLogHelper = AppLogHelper.Holder.INSTANCE;
    App application = App.instance;
    String channel = AppInfoUtil.getChannel(application);
    resolve:
    {
      if (channel.equals("tfog") || channel.equals("tfogcn")) {
        // The in-memory value is checked first, then the saved sp_oaid preference, and the
        // supplier is queried only when both are empty.
        if (TextUtils.isEmpty(appLogHelper.channel)) {
          String string2 = PrefsUtil.getString2(application, "sp_oaid", null);
          appLogHelper.channel = string2;
          if (TextUtils.isEmpty(string2)) {
            String fetched;
            try {
              OaidSupplier supplier = OaidHelper.getSupplier(application);
              // No supplier, no result or any failure sends an empty oaid and saves nothing, so
              // the lookup runs again on the next request.
              if (supplier == null) {
                appLogHelper.logDebug("get oaid: %s", "impl = null");
                oaid = "";
                break resolve;
              }
              OaidSupplier.Result result = supplier.getOaid(application);
              if (result == null) {
                appLogHelper.logDebug("get oaid: %s", "oaid = null");
                oaid = "";
                break resolve;
              }
              appLogHelper.logDebug("get oaid: [%s]", result.oaid);
              appLogHelper.channel = result.oaid;
              fetched = appLogHelper.channel;
            } catch (Throwable e) {
              e.getMessage();
              oaid = "";
              break resolve;
            }
            // Only a successfully fetched value reaches this save.
            PrefsUtil.putValue(application, "sp_oaid", fetched);
            // A null result is turned into an empty string, so the oaid header is never null on
            // this path.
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
    requestBuilder.c.a("oaid", oaid);
    LoginBean logingBean = LoginManager.getInstance().loadLogin();
    String auth;
    if (logingBean != null) {
      auth = logingBean.getAuth();
    } else {
      auth = null;
    }
    // Without a login, an empty Authorization header is sent instead of leaving it out.
    if (auth == null) {
      auth = "";
    }
    requestBuilder.c.a("Authorization", auth);
    String channel1 = AppInfoUtil.getChannel(App.instance);
    requestBuilder.c.a("channel", channel1);
    String channel2 = AppInfoUtil.getChannel(App.instance);
    requestBuilder.c.a("appChannel", channel2);
    // Swaps in the URL that carries the added query parameters.
    requestBuilder.a = httpUrl;
    return chainImpl.a(requestBuilder.a());
  }

  public static String bodyToString(final f0_2 request) {
    try {
      final x8.e_2 buffer = new x8.e_2();
      if (request == null) {
        return "";
      }
      request.f(buffer);
      return buffer.O();
    } catch (final IOException e) {
      return "did not work";
    }
  }
}
