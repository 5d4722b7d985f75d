/*
 * Hooks into each page load of a WebView. At each page start it updates the bridge's pageUrl and
 * picks a user agent by URL prefix. Pages with certificate errors are cancelled. Links that do not
 * start with http are handed to other apps, and the rest load in the WebView.
 */
package app.web;

import app.auth.AppRouter;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soltevik.bkgc.util.UserAgentUtil;

public class CustomWebViewClient extends WebViewClient {

    /** The page's "account" bridge, told each page that starts; null where none is offered. */
    public AppJsBridge bridge;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (bridge != null) {
            bridge.pageUrl = url;
        }
        WebSettings settings = view.getSettings();
        // URLs with the app's own prefix get the app's agent; all others get the escaped system
        // default.
        if (url.startsWith("https://app.example")) {
            settings.setUserAgentString(UserAgentUtil.getUserAgent());
        } else {
            settings.setUserAgentString(getDefaultUserAgent(view.getContext()));
        }
    }


    /**
     * Returns the default WebSettings user-agent string with characters outside printable ASCII
     * escaped, falling back to the user-agent string of a newly created WebView.
     *
     * @return default user-agent string
     */
    private String getDefaultUserAgent(Context context) {
        String defaultUserAgent;
        try {
            defaultUserAgent = WebSettings.getDefaultUserAgent(context);
            // escape unicode chars
            StringBuilder sb = new StringBuilder();
            int length = defaultUserAgent.length();
            for (int i = 0; i < length; i++) {
                char c = defaultUserAgent.charAt(i);
                if (c > 0x1f && c < 0x7f) {
                    sb.append(c);
                } else {
                    String formatted = "\\u" + (String.format("%04x", Integer.valueOf(c)));
                    sb.append(formatted);
                }
            }
            defaultUserAgent = sb.toString();
        } catch (Throwable e) {
            defaultUserAgent = new WebView(context).getSettings().getUserAgentString();
        }
        return defaultUserAgent;
    }


    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (null != handler) {
            // Cancelling stops loading the page that has the certificate error.
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the URL itself.
        if (view == null || url == null) {
            return false;
        }

        // The check ignores case, so "HTTPS:" also stays in the WebView. Any other scheme is
        // opened with ACTION_VIEW if some activity resolves it, and true is returned either way,
        // so the WebView never tries to load it.
        if (!url.toLowerCase().startsWith("http")) {
            Uri uri = Uri.parse(url);
            Intent in = new Intent(Intent.ACTION_VIEW, uri);
            final PackageManager packageManager = view.getContext().getPackageManager();
            if (in.resolveActivity(packageManager) != null) {
                view.getContext().startActivity(in);
            }
            return true;
        }

        if (url.startsWith("bkgc://")) {
            AppRouter.handleUrl(view.getContext(), url);
            return true;
        } else {
            // http and https URLs load in the WebView.
            return false;
        }
    }
}
