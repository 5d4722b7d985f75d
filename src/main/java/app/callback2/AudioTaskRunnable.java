/*
 * Runs one of two deferred actions picked by the type code given at construction, with target,
 * value and extra cast to whatever that branch expects. Type 0 clears the fragment's recorded
 * audio and shows the audio named by value and extra. Any other type treats target as an unlock
 * dialog, parses value as an order id and queries that order's state, handing the reply and the
 * extra code to a pay-state callback.
 */
package app.callback2;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.OrderStateBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;


import api.FaceAiApi;
import app.http.ApiClient;
import app.pay.PayStateCallback;
import app.pay.UnlockPayDialog;
import app.rx.SchedulerTransformer;

public final class AudioTaskRunnable implements java.lang.Runnable {
    public final int type;
    public final java.lang.Object target;
    public final java.lang.String value;
    public final java.lang.Object extra;

    @Override // java.lang.Runnable
    public final void run() {
        // The casts below depend on the type: target must be the fragment for 0 and the dialog for
        // every other value.
        switch (this.type) {
            case 0: {
                UploadAudioFragment fragment = (UploadAudioFragment) this.target;
                // With recordedAudio cleared, a later upload click skips the reuse branch in
                // UploadAudioAction.
                fragment.recordedAudio = null;
                fragment.showAudio(this.value, (String) this.extra);
                return;
            }
            default: {
                UnlockPayDialog dialog = (UnlockPayDialog) this.target;
                Integer code = (Integer) this.extra;
                FaceAiApi api = ApiClient.getInstance().create(FaceAiApi.class);
                long orderId = 0L;
                try {
                    orderId = Long.parseLong(this.value);
                } catch (Throwable e) {
                    // a non-numeric id is queried as 0
                }
                PayStateCallback callback = new PayStateCallback(dialog, code);
                // subscribe on the background scheduler, deliver on the main thread
                api.getOrderInfo(orderId).compose(new SchedulerTransformer<BaseResponseBean<OrderStateBean>>()).subscribe(callback);
                return;
            }
        }
    }

    public AudioTaskRunnable(java.lang.Object target, java.lang.String value, java.lang.Object extra, int type) {
        this.type = type;
        this.target = target;
        this.value = value;
        this.extra = extra;
    }
}
