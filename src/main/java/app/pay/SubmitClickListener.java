/*
 * Submit handler of the unlock dialog. It chooses between redeeming a licence code and creating a
 * paid order, based on the selected pay type. Licence types send the code through the dialog's
 * repository, with success going to a PaySuccessTask and errors to a CallbackDispatcher. Other
 * types show loading and submit an order, whose response PayOrderCallback sends to a payment
 * channel. The id sent is the stored pay-type id, replaced by -1 for the allDigitalHuman product.
 */
package app.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import api.DigitalHumanRepository;
import app.zenviren.CallbackDispatcher;
import app.rx.SchedulerTransformer;
import app.task.PaySuccessTask;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.SubmitOrderParams;
import com.soltevik.bkgc.entity.response.AliOrderResponseBean;
import com.soltevik.bkgc.entity.response.PayTypeListBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;


public final class SubmitClickListener implements View.OnClickListener {
    public final UnlockPayDialog dialog;
    public final Integer payTypeId;
    public final Activity activity;

    public SubmitClickListener(UnlockPayDialog dialog, Integer payTypeId, Activity activity) {
        this.dialog = dialog;
        this.payTypeId = payTypeId;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UnlockPayDialog dialog = this.dialog;
        Integer digitalHumanId = payTypeId;
        Activity activity = this.activity;
        ProductBean product = dialog.getSelectedProduct();
        // For product type allDigitalHuman the id becomes -1 in both the licence request and the
        // order request.
        if (TextUtils.equals(product.getType(), "allDigitalHuman")) {
            digitalHumanId = -1;
        }

        PayTypeListBean selectedPayTypeList = dialog.selectedPayType;
        if (selectedPayTypeList.getSubPayType().contains("licence")) {
            String licenceCode = dialog.codeInput.getText().toString();
            // An empty code stops here and shows the input's hint as the toast text.
            if (TextUtils.isEmpty(licenceCode)) {
                ToastUtils.showToast(dialog.getContext(), dialog.codeInput.getHint().toString());
                return;
            }

            PaySuccessTask onSuccessTask = new PaySuccessTask(dialog, digitalHumanId, 3);
            CallbackDispatcher errorCallback = new CallbackDispatcher(dialog, 14);
            DigitalHumanRepository repository = dialog.tracker;
            // Dialogs of unlock type digitalHuman exchange the licence for this id. Every other
            // unlock type redeems the code without an id.
            if (TextUtils.equals(dialog.unlockType, "digitalHuman")) {
                // Unboxing here needs a non-null id, or it throws.
                int id = digitalHumanId;
                CloseCallback callback = new CloseCallback(onSuccessTask, errorCallback);
                repository.api.exchangeLicenceForDigitalHuman(id, licenceCode)
                        .compose(new SchedulerTransformer())
                        .subscribe(callback);
                repository.addSubscription(callback);
            } else {
                DismissCallback digitalHumanCallback = new DismissCallback(onSuccessTask, errorCallback);
                repository.api.exchangeLicenceCode(licenceCode)
                        .compose(new SchedulerTransformer())
                        .subscribe(digitalHumanCallback);
                repository.addSubscription(digitalHumanCallback);
            }
        } else {
            // Loading is shown only on the order path. PayOrderCallback's failure paths and error
            // handler dismiss it.
            LoadingDialog.show(dialog.getContext(), null);

            DigitalHumanRepository repository = dialog.tracker;
            long productId = product.getId();
            String payType = selectedPayTypeList.getPayType();
            String subPayType = selectedPayTypeList.getSubPayType();
            PayOrderCallback payOrderCallback = new PayOrderCallback(dialog, digitalHumanId, activity);
            SubmitOrderParams params = new SubmitOrderParams();
            params.setDigitalHumanId(digitalHumanId);
            // No AI video id is sent. The order carries the id, pay type, sub pay type and product
            // id.
            params.setAiVideoId(null);
            params.setPayType(payType);
            params.setSubPayType(subPayType);
            params.setProductId(productId);
            repository.api.submitOrder(params)
                    .compose(new SchedulerTransformer())
                    .subscribe(payOrderCallback);
            repository.addSubscription(payOrderCallback);
        }
    }
}
