package app.generate.internal;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;

/**
 * Runnable shared by several tasks, chosen by kind: 0 = video music generation failure,
 * 1 = H5 payment result callback. (The date picker's invalid format error was the Material
 * library's own code, merged in by the build; it is left out.)
 */
public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        // The value of kind decides how first and second are cast. They must match that case's
        // types, or run() throws ClassCastException.
        switch (kind) {
            case 0: {
                VideoMusicCallback callback = (VideoMusicCallback) first;
                String message = (String) second;
                // This runs on the UI thread, posted by VideoMusicCallback.onFailure. It dismisses
                // the dialog, shows the message, then closes the screen.
                LoadingDialog.dismiss();
                ToastUtils.showToast(callback.activity, message);
                callback.activity.finish();
                return;
            }
            case 1: {
                H5PayCallback payCallback = (H5PayCallback) first;
                H5PayResultModel payResultModel = (H5PayResultModel) second;
                // With a null callback the payment result is dropped.
                if (payCallback != null) {
                    payCallback.onPayResult(payResultModel);
                }
                return;
            }
        }
    }
}
