package app.generate.internal;

import android.content.Context;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.soltevik.bkgc.util.ToastUtils;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Date;

import dialogs.LoadingDialog;

/**
 * Runnable shared by several tasks, chosen by kind: 0 = video music generation failure,
 * 1 = H5 payment result callback, otherwise the date picker's invalid format error.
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
            default: {
                com.google.android.material.datepicker.c_2 c = (com.google.android.material.datepicker.c_2) first;
                String str = (String) second;

                TextInputLayout layout = c.a;
                DateFormat dateFormat = c.b;

                Context context = layout.getContext();
                String string = context.getString(d5.j_2.mtrl_picker_invalid_format);
                // Each space in the pattern becomes char 160, a no-break space, so the shown
                // format is not split across lines.
                String string2 =
                        String.format(
                                context.getString(d5.j_2.mtrl_picker_invalid_format_use),
                                str.replace(' ', (char) 160));
                // The error has three lines: invalid format, the expected pattern, and an example
                // date formatted with dateFormat.
                layout.setError(string + "\n" + string2 + "\n"
                        + String.format(context.getString(d5.j_2.mtrl_picker_invalid_format_example),
                        c.c(dateFormat.format(new Date(com.google.android.material.datepicker.y_2.h().getTimeInMillis())))));

                c.a();
                return;
            }
        }
    }
}
