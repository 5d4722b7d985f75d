/*
 * Handles the order-status query for an UnlockPayDialog. A status of success or paid reports the
 * pay-type id through the dialog's pending result and shows a PaySuccessDialog named after the
 * selected product. Any other status shows a failure toast. Both outcomes and the error path then
 * collect pay info and dismiss the dialog.
 */
package app.pay;

import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.api.ApiCallback;
import com.soltevik.bkgc.util.ToastUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.OrderStateBean;

public final class PayStateCallback extends ApiCallback {
    public final UnlockPayDialog dialog;
    public final Integer payId;

    public PayStateCallback(UnlockPayDialog dialog, Integer payId) {
        this.dialog = dialog;
        this.payId = payId;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponseBean bean = (BaseResponseBean) o;
        LoadingDialog.dismiss();
        OrderStateBean orderInfo = (OrderStateBean) bean.getData();
        // Only exact, case-sensitive matches count. For example, "PAID" or a null status is
        // treated as failure.
        boolean isPaySuc = TextUtils.equals(orderInfo.getOrderStatus(), "success") || TextUtils.equals(orderInfo.getOrderStatus(), "paid");
        if (isPaySuc) {
            if (dialog.pendingResult != null) {
                dialog.pendingResult.onResult(payId);
            }
            PaySuccessDialog successDialog = new PaySuccessDialog(dialog.getContext());
            successDialog.setUnlockName(dialog.getSelectedProduct().getName());
            successDialog.show();
        } else {
            ToastUtils.showToast(dialog.getContext(), "支付失败");
        }
        UnlockPayDialog.collectPayInfo(dialog);
        dialog.dismiss();
    }

    @Override
    public void onError(String msg, int code) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(dialog.getContext(), msg);

        // On error the dialog is dismissed before collectPayInfo runs, the reverse of the order
        // used on the success path.
        dialog.dismiss();
        UnlockPayDialog.collectPayInfo(dialog);
    }
}
