/*
 * Wraps an H5PayCallback so that the pay result, which may arrive on an SDK thread, is delivered
 * on the activity's UI thread.
 */
package com.soltevik.bkgc.util.bkgc;

import android.app.Activity;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * 在UI线程中回调支付结果
 */
public final class UiThreadPayCallback implements H5PayCallback {

    public final Activity activity;
    public final H5PayCallback callback;

    public UiThreadPayCallback(Activity activity, H5PayCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onPayResult(final H5PayResultModel result) {
        result.getResultCode();
        result.getReturnUrl();
        // runOnUiThread runs the lambda at once when already on the UI thread and otherwise posts
        // it there.
        activity.runOnUiThread(() -> callback.onPayResult(result));
    }

}
