package app.zenviren;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;
import app.event.EventBus;
import app.event.MessageEvent;

/**
 * Same flow as ZenviRenSaveCallback, but for ZenviRenCloneActivity. An error toasts and keeps
 * the screen, while success posts event 8 and then finishes.
 */
public final class ZenviRenCloneSaveCallback extends ApiCallback {
    
    public final ZenviRenCloneSaveAction owner;
    
    public ZenviRenCloneSaveCallback(ZenviRenCloneSaveAction owner) {
        this.owner = owner;
    }
    
    @Override
    public void onError(String err, int code) {
        ToastUtils.showToast(this.owner.activity, err);
    }
    
    @Override
    public void onSuccess(Object data) {
        BaseResponseBean bean = (BaseResponseBean) data;
        EventBus.getInstance().post(new MessageEvent(8, bean.getData()));
        this.owner.activity.finish();
    }
}
