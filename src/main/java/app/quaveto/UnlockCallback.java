/*
 * Handles the result of an unlock request for one figure record. On success it posts event 2 on
 * EventBus, then shows an UnlockSuccessDialog with the record's cover URL. A CallbackDispatcher
 * built from the activity and that URL becomes the dialog's listener. On error it shows the
 * message as a toast.
 */
package app.quaveto;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.event.EventBus;
import app.listeners.CallbackDispatcher;
import app.api.ApiCallback;

public final class UnlockCallback extends ApiCallback {
    public final QuaveToActivity activity;
    public final DigitalHumanImageListBean.PageDataBean.RecordsBean bean;

    public UnlockCallback(QuaveToActivity activity, DigitalHumanImageListBean.PageDataBean.RecordsBean item) {
        this.activity = activity;
        this.bean = item;
    }

    @Override
    public void onSuccess(Object data) {
        EventBus.post(2);
        String coverUrl = bean.getPlatformCoverUrl();
        UnlockSuccessDialog dialog = new UnlockSuccessDialog(activity, coverUrl);
        // The listener is assigned before show, so it is in place before the dialog appears.
        dialog.listener = new CallbackDispatcher(activity, coverUrl, 2);
        dialog.show();
    }

    @Override
    public void onError(String error, int code) {
        // Only the message is shown; the error code is not used.
        ToastUtils.showToast(activity.getSafeContext(), error);
    }
}
