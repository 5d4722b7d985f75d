/*
 * Handles the reply to a credit-cost query. A reply carrying a ConsumeCreditBean opens a
 * ConsumptionDialog that shows the cost and sends its confirm action to a CallbackRouter bound to
 * this callback. Any other reply, or a failed request, closes the shared loading dialog and shows
 * a toast.
 */
package app.photo;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.ConsumeCreditBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.callback.CallbackRouter;
import app.dialog.LoadingDialog;
import app.generate.ConsumptionDialog;
import app.api.ApiCallback;

public final class CreditCallback extends ApiCallback<BaseResponseBean<ConsumeCreditBean>> {

    public final CustomPhotoDetailActivity activity;

    public CreditCallback(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponseBean data) {
        CreditCallback callback = this;
        // A null body and a null payload both take the fallback path below. On the dialog path the
        // loading dialog stays open.
        if (data != null && data.getData() != null) {
            ConsumeCreditBean creditBean = (ConsumeCreditBean) data.getData();
            CustomPhotoDetailActivity activity = callback.activity;
            ConsumptionDialog dialog = new ConsumptionDialog(activity.getSafeContext());
            dialog.show();
            int credit = creditBean.getCredit();
            dialog.priceView.setText(String.valueOf(credit));
            dialog.onConfirm = new CallbackRouter(callback, 7);
            return;
        }
        LoadingDialog.dismiss();
        CustomPhotoDetailActivity activity = callback.activity;
        ToastUtils.showToast(activity.getSafeContext(), "\u521b\u5efa\u4efb\u52a1\u5931\u8d25");
    }

    @Override
    public final void onFailure(String errorMessage, int i) {
        ToastUtils.showToast(this.activity.getSafeContext(), errorMessage);
        LoadingDialog.dismiss();
    }

}
