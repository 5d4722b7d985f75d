/*
 * Shows a short toast with a fixed message on the stored context. As a Runnable, it can be handed
 * to DeviceUtils.runOnUiThread.
 */
package app.support;

import android.content.Context;
import android.widget.Toast;

public final class ToastRunnable implements Runnable {
    public final Context context;
    public final String message;

    public ToastRunnable(Context context) {
        this.context = context;
        this.message = "请勾选协议";
    }

    @Override
    public void run() {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
