// Stand-in for the Alipay SDK (not served, billing): no payment can be made here, so every payment answers "not paid" with the cancelled result code 6001.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** The result code Alipay gives for a payment the user did not complete (cancelled). */
    static final String RESULT_CANCELLED = "6001";
    static final String MEMO_CANCELLED = "用户取消";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * App pay. Answers at once, as a cancelled payment: resultStatus 6001, an empty result and
     * the memo. Like the SDK, it must not be called on the main thread by the app, but it does not
     * block here.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_CANCELLED);
        result.put("result", "");
        result.put("memo", MEMO_CANCELLED);
        return result;
    }

    /**
     * H5 pay interception. A URL of Alipay's cashier (an alipay/alipays scheme or an
     * *.alipay.com host) is taken over (true) and answered on a worker thread through the callback
     * as a cancelled payment with no return URL; any other URL is left to the WebView (false).
     */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        if (!isAlipayUrl(url)) {
            return false;
        }
        final H5PayResultModel model = new H5PayResultModel();
        model.setResultCode(RESULT_CANCELLED);
        model.setReturnUrl("");
        if (callback != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    callback.onPayResult(model);
                }
            }, "alipay-h5-result").start();
        }
        return true;
    }

    static boolean isAlipayUrl(String url) {
        if (url == null || url.isEmpty()) {
            return false;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme() != null ? uri.getScheme().toLowerCase() : "";
        if (scheme.equals("alipay") || scheme.equals("alipays")) {
            return true;
        }
        String host = uri.getHost() != null ? uri.getHost().toLowerCase() : "";
        return (scheme.equals("http") || scheme.equals("https"))
                && (host.equals("alipay.com") || host.endsWith(".alipay.com"));
    }
}
