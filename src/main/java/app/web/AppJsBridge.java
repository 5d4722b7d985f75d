/*
 * Gives page scripts app, device and session details through methods the WebView exposes with
 * JavascriptInterface; each method takes one argument and ignores it. The token and user id are
 * returned only while the host of pageUrl equals ownHost. CustomWebViewClient writes pageUrl at
 * each page start, so this check follows the page as it navigates. Every value is read fresh on
 * each call and nothing is cached.
 */
package app.web;

import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.bkgc.DeviceUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import java.lang.ref.WeakReference;

public final class AppJsBridge {

    /**
     * Holds the application context rather than the one passed in, so the bridge never keeps an
     * activity alive; get() can still return null.
     */
    public final WeakReference<Context> contextRef;
    /** Host of the page the app opened; the token and user id are handed only to pages on it. */
    public final String ownHost;
    /** The page now loading or shown, set by CustomWebViewClient as each page starts. */
    public volatile String pageUrl;

    public AppJsBridge(Context context, String url) {
        this.contextRef = new WeakReference<>(context == null ? null : context.getApplicationContext());
        // ownHost is fixed here once, and is null for a URL with no host part.
        this.ownHost = Uri.parse(url).getHost();
        this.pageUrl = url;
    }

    /** A page reached by a link to another host gets no session. */
    private boolean onOwnHost() {
        // When ownHost is null this is always false, so no session value is ever returned.
        return ownHost != null && ownHost.equals(Uri.parse(pageUrl).getHost());
    }

    @JavascriptInterface
    public String getAppName(Object ignored) {
        Context c = contextRef.get();
        return c != null ? c.getPackageName() : "";
    }

    @JavascriptInterface
    public String getAppId(Object ignored) {
        return AppInfoUtil.getAppId(App.instance);
    }

    @JavascriptInterface
    public String getChannel(Object ignored) {
        return AppInfoUtil.getChannel(contextRef.get());
    }

    @JavascriptInterface
    public String getDeviceId(Object ignored) {
        return DeviceUtils.getDeviceId(contextRef.get());
    }

    @JavascriptInterface
    public String getTimestamp(Object ignored) {
        // Integer division truncates to whole seconds, e.g. 1999 ms gives "1".
        return String.valueOf(System.currentTimeMillis() / 1000L);//单位为秒
    }

    @JavascriptInterface
    public String getToken(Object ignored) {
        LoginBean bean = LoginManager.getInstance().loadLogin();
        // Null when there is no saved login or when the current page sits on another host.
        return bean == null || !onOwnHost() ? null : bean.getAuth();
    }

    @JavascriptInterface
    public String getUserId(Object ignored) {
        String id = LoginManager.getInstance().getAccountId();
        // The account id is read in every case and then withheld unless the page is on ownHost.
        return onOwnHost() ? id : null;
    }

    @JavascriptInterface
    public int getVersion(Object ignored) {
        return AppInfoUtil.getVersionCode(contextRef.get());
    }

    @JavascriptInterface
    public String getVersionNo(Object ignored) {
        return AppInfoUtil.getVersionName(contextRef.get());
    }

    @JavascriptInterface
    public String getWxAppId(Object ignored) {
        return "YOUR_WX_APP_ID";
    }

    @JavascriptInterface
    public boolean isLogin(Object ignored) {
        return LoginManager.getInstance().isLoggedIn();
    }

}
