/*
 * Sends each WebView navigation to the Alipay PayTask interceptor first, and the pay result
 * reaches the given callback on the UI thread through UiThreadPayCallback. URLs the interceptor
 * does not take go to CustomWebViewClient.
 */
package com.soltevik.bkgc.util.bkgc;

import android.app.Activity;
import android.webkit.WebView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;

import app.web.CustomWebViewClient;

/**
 * 拦截Web页面中的支付宝H5支付链接
 */
public final class PayWebViewClient extends CustomWebViewClient {

    public static final int DEFAULT_FLAG = 0;

    public final Activity activity;
    public final H5PayCallback callback;

    public PayWebViewClient(Activity activity, H5PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        PayTask task = new PayTask(activity);
        // A true return means the SDK has taken over this URL, so the WebView must not load it.
        if (task.payInterceptorWithUrl(url, true,
            new UiThreadPayCallback(activity, callback))) {
            return true;
        }
        // 未被支付拦截时交由父类处理
        return super.shouldOverrideUrlLoading(view, url);
    }

}
