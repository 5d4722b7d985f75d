package app.buy;

import api.FaceAiApi;
import app.http.ApiClient;
import app.pay.CreateOrderCallback;
import app.rx.SchedulerTransformer;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.ui.buy.BuyActivity;


public final class PayAction extends DebouncedClickListener {

    public PayAction(BuyActivity activity) {
        this.activity = activity;
    }

    public final BuyActivity activity;

    @Override
    public final void onDebouncedClick() {
        // Without an adapter or products there is nothing to buy.
        if (activity.adapter == null || activity.adapter.getItemCount() == 0) {
            return;
        }
        // ProductListCallback sets selectedPosition to 0 whenever it fills the list, so the index
        // points into items.
        ProductBean selectedProduct = activity.adapter.items.get(activity.adapter.selectedPosition);
        // Kind 0 makes the dispatcher refresh the credit count when the order reports a result.
        CallbackDispatcher dispatcher = new CallbackDispatcher(this, 0);
        // A finishing activity or an empty selection starts no order.
        if (!activity.isFinishing() && selectedProduct != null) {
            FaceAiApi api = ApiClient.getInstance().create(FaceAiApi.class);
            CreateOrderCallback createOrderCallback = new CreateOrderCallback(activity, selectedProduct, dispatcher);
            // Load the pay types in the background and hand them to the order callback on the main thread
            // The pay-type request runs on the background scheduler. Results are delivered on the
            // main thread because the order callback works with the activity.
            api.getPayTypeList().compose(new SchedulerTransformer()).subscribe(createOrderCallback);
        }
    }
}
