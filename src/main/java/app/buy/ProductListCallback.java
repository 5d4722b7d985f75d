package app.buy;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.util.ToastUtils;

import java.util.List;

/**
 * Fills the buy screen's product adapter from the product list response and selects the first
 * item. An empty or missing list shows a fixed toast and keeps the current items.
 */
public final class ProductListCallback extends app.api.ApiCallback<BaseResponseBean<List<ProductBean>>> {

    public final BuyActivity activity;

    public ProductListCallback(BuyActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void onSuccess(BaseResponseBean<List<ProductBean>> response) {
        if (response != null && response.getData() != null && !response.getData().isEmpty()) {
            activity.adapter.setItems(response.getData());
            // Preselecting index 0 gives PayAction a valid product to read from the freshly loaded
            // list.
            activity.adapter.selectedPosition = 0;
            activity.adapter.notifyDataSetChanged();
        } else {
            ToastUtils.showToast(activity.getSafeContext(), "商品列表加载失败");
        }
    }

    @Override
    public final void onError(String error, int code) {
        // The error text from the API callback is shown as is.
        ToastUtils.showToast(activity.getSafeContext(), error);
    }
}
