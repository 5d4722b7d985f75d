/*
 * Second step of the digital-human purchase. After DigitalHumanOwner has fetched the products,
 * this callback receives the pay-type list and opens an UnlockPayDialog with those products and
 * the owner's index, mark flag and result callback. Empty or failed responses dismiss loading and
 * show a toast.
 */
package app.pay;

import app.api.ApiCallback;
import app.dialog.LoadingDialog;
import app.pay.PayTextHelper.DigitalHumanOwner;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.util.ToastUtils;

import java.util.List;

public final class DigitalHumanCallback extends ApiCallback {
    public final DigitalHumanOwner owner;
    public final List products;

    public DigitalHumanCallback(DigitalHumanOwner owner, List products) {
        this.owner = owner;
        this.products = products;
    }

    @Override
    public void onSuccess(Object o) {
        BaseResponseBean result = (BaseResponseBean) o;
        if (result != null && result.getData() != null && !((List) result.getData()).isEmpty()) {
            List ptList = (List) result.getData();
            LoadingDialog.dismiss();

            // Unlike the credit flow, the dialog receives every fetched product and the count from
            // createDigitalHuman as its index argument.
            UnlockPayDialog popup = new UnlockPayDialog(owner.activity, owner.index,
                    products, ptList, "digitalHuman", owner.hasMark);
            popup.pendingResult = owner.callback;
            popup.show();
        } else {
            LoadingDialog.dismiss();
            ToastUtils.showResToast(owner.activity, R.string.create_order_fail);
        }
    }

    @Override
    public void onError(String msg, int code) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(owner.activity, msg);
    }
}
