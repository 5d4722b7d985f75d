/*
 * Handles the reply to a credit-cost request for GenerateHumanActivity. With data, it opens a
 * ConsumptionDialog showing the returned credit amount and attaches a confirm handler. With an
 * empty reply or a failure, it hides the loading dialog and shows an error toast.
 */
package app.generate;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.ConsumeCreditBean;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.zenviren.CallbackDispatcher;
import app.api.ApiCallback;
import app.dialog.LoadingDialog;

public final class CreditCallback extends ApiCallback<BaseResponseBean<ConsumeCreditBean>> {
    public final GenerateHumanActivity activity;

    public CreditCallback(GenerateHumanActivity generateHumanActivity) {
        this.activity = generateHumanActivity;
    }

    @Override
    public void onSuccess(BaseResponseBean<ConsumeCreditBean> baseResponseBean) {
        if (baseResponseBean == null || baseResponseBean.getData() == null) {
            // A null body or null data counts as a failed task creation; the toast reports that
            // creating the task failed.
            LoadingDialog.dismiss();
            ToastUtils.showToast(this.activity.getSafeContext(), "创建任务失败");
            return;
        }
        ConsumptionDialog consumptionDialog = new ConsumptionDialog(this.activity.getSafeContext());
        // The dialog is shown before its price is set. This works because priceView is already
        // bound in the dialog's constructor.
        consumptionDialog.show();
        int dynamicCreditCost = baseResponseBean.getData().getCredit();
        consumptionDialog.priceView.setText(String.valueOf(dynamicCreditCost));
        consumptionDialog.onConfirm = new CallbackDispatcher(this, 4);
    }

    @Override
    public void onFailure(String str, int code) {
        ToastUtils.showToast(this.activity.getSafeContext(), str);
        // On failure the server message is shown first, then the loading dialog is closed.
        LoadingDialog.dismiss();
    }
}
