package app.zenviren;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;
import app.event.EventBus;
import app.event.MessageEvent;

/**
 * Completes a save started by ZenviRenSaveAction. On success it posts event 8 with the response
 * data, then closes the screen.
 */
public final class ZenviRenSaveCallback extends ApiCallback {
    
    public final ZenviRenSaveAction action;
    
    public ZenviRenSaveCallback(ZenviRenSaveAction action) {
        this.action = action;
    }
    
    @Override
    public void onError(String err, int code) {
        // A failure shows the server message and keeps the screen open, so the input is not lost.
        ToastUtils.showToast(this.action.activity, err);
    }
    
    @Override
    public void onSuccess(Object data) {
        BaseResponseBean bean = (BaseResponseBean) data;
        EventBus.getInstance().post(new MessageEvent(8, bean.getData()));
        this.action.activity.finish();
    }
}
