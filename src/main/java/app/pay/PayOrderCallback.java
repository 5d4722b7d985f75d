/*
 * Handles the submit-order response and sends the order to a payment channel chosen by the
 * selected sub pay type. Alipay types use the app SDK when an app order string is present.
 * Otherwise they render the returned HTML form in a WebView, either inside the dialog or in a
 * WebPayDialog. Other types launch a WeChat mini program with the returned user name and path.
 * Each channel gets the dialog, pay-type id and order id so later steps can query or resubmit that
 * order, and a missing order id or payload ends with a failure toast.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.api.ApiCallback;
import app.dialog.LoadingDialog;
import app.dialog.WebPayDialog;
import app.listeners.ListenerHolder;
import app.util.StringUtils;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.AliOrderResponseBean;
import com.soltevik.bkgc.entity.response.WxPayParamBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.DelayedDispatcher;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.PayWebViewClient;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public final class PayOrderCallback extends ApiCallback {
    public final UnlockPayDialog dialog;
    public final Integer payId;
    public final Activity activity;

    public PayOrderCallback(UnlockPayDialog dialog, Integer payId, Activity activity) {
        this.dialog = dialog;
        this.payId = payId;
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // The response data is cast to AliOrderResponseBean in both branches. It carries the
        // Alipay payloads and the mini-program payload.
        AliOrderResponseBean aliResult = (AliOrderResponseBean) ((BaseResponseBean) o).getData();
        String orderId = aliResult.getOrderId();
        // The submit request has returned, so the flag is cleared. DialogDismissTask checks this
        // flag before it resubmits.
        this.dialog.paying = false;
        String formInfo = null;
        String orderInfo = null;
        if (dialog.selectedPayType.getSubPayType().contains("alipay")) {
            // H5 form info is preferred over the plain Alipay form info. Whichever is found
            // becomes the HTML loaded into a WebView below.
            if (aliResult.getAlipayH5PayResp() != null && aliResult.getAlipayH5PayResp().getFormInfo() != null) {
                formInfo = aliResult.getAlipayH5PayResp().getFormInfo();
            } else if (aliResult.getAlipayResp() != null && aliResult.getAlipayResp().getFormInfo() != null) {
                formInfo = aliResult.getAlipayResp().getFormInfo();
            }

            // The app-pay order string is kept separately. When it is present it takes priority
            // over any form info.
            if (aliResult.getAlipayAppPayResp() != null && aliResult.getAlipayAppPayResp().getOrderInfo() != null) {
                orderInfo = aliResult.getAlipayAppPayResp().getOrderInfo();
            }
            // Fails when the order id is empty, or when neither a form nor an app order string
            // came back. For example, an order id with both payloads null still shows the failure
            // toast.
            if (TextUtils.isEmpty(orderId) || (TextUtils.isEmpty(formInfo) && TextUtils.isEmpty(orderInfo))) {
                LoadingDialog.dismiss();
                ToastUtils.showResToast(dialog.getContext(), R.string.create_order_fail);
                return;
            }

            UnlockPayDialog dialog = this.dialog;
            Integer payTypeId = this.payId;
            boolean hasAppPayResp = !TextUtils.isEmpty(orderInfo);
            Activity activity = this.activity;
            if (hasAppPayResp) {
                String appOrderInfo = orderInfo;
                // PayTask.payV2 blocks until the pay UI returns, so it must run off the UI thread.
                StringUtils.execute(() -> {
                    UnlockPayDialog.payWithAlipay(dialog, activity, appOrderInfo, payTypeId, orderId);
                });
                return;
            }

            // The form is rendered inline in the dialog's content area when the Alipay app package
            // is enabled, and in a separate WebPayDialog otherwise.
            if (AppInfoUtil.isPackageEnabled(dialog.getContext(), "com.eg.android.AlipayGphone")) {
                ViewGroup viewGroup = dialog.findViewById(R.id.fl_content);
                PayWebViewCallback callback = new PayWebViewCallback(dialog, payTypeId, orderId);
                WebView webView = new WebView(viewGroup.getContext());
                viewGroup.addView(webView);

                WebSettings webSettings = webView.getSettings();
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
                webSettings.setJavaScriptEnabled(true);
                webSettings.setSavePassword(false);
                webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
                // Raises the minimum font size to 8 above the WebView's current value.
                webSettings.setMinimumFontSize(webSettings.getMinimumFontSize() + 8);
                webSettings.setAllowFileAccess(false);
                webSettings.setTextSize(WebSettings.TextSize.NORMAL);

                webView.setVerticalScrollbarOverlay(true);
                // The client receives the activity and a callback bound to this dialog, pay-type
                // id and order id.
                webView.setWebViewClient(new PayWebViewClient(activity, callback));
                // The form is loaded as HTML with a null base URL, which the WebView treats as
                // about:blank.
                webView.loadDataWithBaseURL(null, formInfo, "text/html", "utf-8", null);
            } else {
                WebPayDialog webPayDialog = new WebPayDialog(dialog.getContext());
                webPayDialog.payCallback = new PayWebViewCallback(dialog, payTypeId, orderId);
                webPayDialog.show();
                webPayDialog.webView.loadDataWithBaseURL(null, formInfo, "text/html", "utf-8", null);
            }
        } else {
            // Non-Alipay sub types need the mini-program payload. Without it, or without an order
            // id, the order fails.
            if (TextUtils.isEmpty(orderId) || aliResult.getYouThsPayWeiXinAppPayResp() == null) {
                LoadingDialog.dismiss();
                ToastUtils.showResToast(dialog.getContext(), R.string.create_order_fail);
                return;
            }

            WxPayParamBean miniInfo = aliResult.getYouThsPayWeiXinAppPayResp();
            Activity activity = this.activity;
            String userName = miniInfo.getUserName();
            String path = miniInfo.getPrepayPath();
            Integer payTypeId = this.payId;
            // The same payer, pay-type id and order id go into both the ListenerHolder listener
            // and the DelayedDispatcher pending task below.
            MiniProgramCallback miniProgramCallback = new MiniProgramCallback(this, payTypeId, orderId);
            //获取IWXAPI实例
            IWXAPI api = null;

            // The API instance is created, and the app id registered, only when the activity is
            // non-null and AppInfoUtil reports an internal build.
            if (activity != null
                    && AppInfoUtil.isInternalBuild(activity)) {
                api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
                //将应用的appId注册到微信
                api.registerApp("YOUR_WX_APP_ID");
            }
            // ListenerHolder.listener is a static slot, so setting it replaces any listener left
            // from an earlier order.
            ListenerHolder.listener = miniProgramCallback;
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //原始id
            req.userName = userName;
            //拉起小程序页面的可带参路径
            req.path = path;
            //拉起小程序的类型
            req.miniprogramType = 0;
            api.sendReq(req);
            // The shared dispatcher instance holds one pending task. wasActive records the result
            // of isActive() at the moment of launch.
            DelayedDispatcher dispatcher = DelayedDispatcher.Holder.INSTANCE;
            dispatcher.pending = new OrderPayCallback(this, payTypeId, orderId);
            dispatcher.wasActive = dispatcher.isActive();
        }
    }


    /**
     * A submit failure only dismisses loading and shows the message. The pay dialog is not
     * dismissed here.
     */
    @Override
    public void onError(String msg, int code) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(dialog.getContext(), msg);
    }
}
