/*
 * Handles the pay-type list response for a single product. A non-empty list opens an
 * UnlockPayDialog in credit mode for that one product. A missing or empty list shows a failure
 * toast. Both branches and the error path dismiss the loading dialog first.
 */
package app.pay;

import android.app.Activity;

import app.api.ApiCallback;
import app.dialog.LoadingDialog;
import app.ui.Callback;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.util.ToastUtils;

import java.util.Collections;
import java.util.List;

public final class CreateOrderCallback extends ApiCallback {
    public final Activity activity;
    public final ProductBean product;
    public final Callback<Integer> orderListener;

    public CreateOrderCallback(Activity activity, ProductBean bean, Callback<Integer> listener) {
        this.activity = activity;
        this.product = bean;
        this.orderListener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponseBean result = (BaseResponseBean) o;
        // The data is read as a raw List of pay types. A null response, null data or an empty list
        // all fall through to the failure toast.
        if (result != null && result.getData() != null && !((List) result.getData()).isEmpty()) {
            List ptList = (List) result.getData();
            LoadingDialog.dismiss();

            UnlockPayDialog popup = new UnlockPayDialog(activity, null, Collections.singletonList(product), ptList, "credit", false);
            // The dialog keeps this listener so that PayStateCallback can report the paid id
            // through it once the order status is confirmed.
            popup.pendingResult = orderListener;
            popup.show();
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showResToast(activity, R.string.create_order_fail);
        }
    }

    @Override
    public void onError(String msg, int code) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(activity, msg);
    }
}
