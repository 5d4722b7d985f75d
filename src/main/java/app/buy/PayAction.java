package app.buy;

import androidx.activity.result.LayoutInflaterFactory;

import api.FaceAiApi;
import checks.Checks;
import app.http.ApiClient;
import mainthread.LooperScheduler;
import mainthread.MainThreadSchedulers;
import operators.ObserveOnFlow;
import operators.SubscribeOnFlow;
import app.pay.CreateOrderCallback;
import reactive.Flow;
import reactive.TaskScheduler;
import schedulers.BackgroundSchedulers;
import subscribers.SubscriberHook;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.PayTypeListBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.ui.buy.BuyActivity;

import java.util.List;
import java.util.Objects;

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
            Flow<BaseResponseBean<List<PayTypeListBean>>> payTypeFlow = api.getPayTypeList();
            TaskScheduler backgroundScheduler = BackgroundSchedulers.background;
            // The pay-type request runs on the background scheduler. Results are delivered on the
            // main thread because the order callback works with the activity.
            SubscribeOnFlow subscribeOnFlow = LayoutInflaterFactory.subscribeOn(payTypeFlow, backgroundScheduler, "scheduler is null", payTypeFlow, backgroundScheduler);
            LooperScheduler mainScheduler = MainThreadSchedulers.main;
            Objects.requireNonNull(mainScheduler, "scheduler == null");
            // The observe-on buffer size must be positive.
            int bufferSize = Flow.bufferSize;
            Checks.verifyPositive(bufferSize);
            new ObserveOnFlow<>(subscribeOnFlow, mainScheduler, bufferSize).subscribe(createOrderCallback);
            try {
                new SubscriberHook<>().attach(createOrderCallback);
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
