package app.pay;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;

/**
 * Result of an Alipay H5 payment made in a WebView, the one in the pay dialog's content or the one
 * of the separate WebPayDialog. The client-side result code is not trusted: the order's state is
 * read from the server once.
 */
public final class PayWebViewCallback implements H5PayCallback {
    public final UnlockPayDialog dialog;
    public final Integer digitalHumanId;
    public final String orderId;

    public PayWebViewCallback(UnlockPayDialog dialog, Integer digitalHumanId, String orderId) {
        this.dialog = dialog;
        this.digitalHumanId = digitalHumanId;
        this.orderId = orderId;
    }

    @Override
    public void onPayResult(H5PayResultModel result) {
        dialog.submitPayment(digitalHumanId, orderId);

    }
}
