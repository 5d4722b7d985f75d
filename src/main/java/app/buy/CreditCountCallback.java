package app.buy;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CreditDetailBean;
import com.soltevik.bkgc.ui.buy.BuyActivity;

/**
 * Shows the user's available credit count on the buy screen. A missing response or missing data
 * shows "--"; an error leaves whatever text was already there.
 */
public final class CreditCountCallback extends app.api.ApiCallback<BaseResponseBean<CreditDetailBean>> {

    public final BuyActivity activity;

    public CreditCountCallback(BuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponseBean<CreditDetailBean> baseResponseBean) {
        if (baseResponseBean != null && baseResponseBean.getData() != null) {
            activity.creditNumText.setText(String.valueOf(baseResponseBean.getData().getCreditAvailableCount()));
        } else {
            activity.creditNumText.setText("--");
        }
    }

    @Override
    public final void onError(String error, int code) {

    }
}
