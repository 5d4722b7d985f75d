/*
 * Handles the reply to a clone video task request for GenerateHumanActivity. It reports the
 * created task id to an optional ResultCallback, passing null whenever no id is available.
 */
package app.generate;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.ui.ResultCallback;
import app.api.ApiCallback;
import app.dialog.LoadingDialog;

public final class VideoTaskCallback extends ApiCallback<BaseResponseBean<CloneVideoTaskDetailBean>> {
    public final GenerateHumanActivity activity;
    public final ResultCallback callback;
    
    public VideoTaskCallback(GenerateHumanActivity activity, ResultCallback callback) {
        super();
        this.activity = activity;
        this.callback = callback;
    }
    
    @Override 
    public final void onFailure(String message, int code) {
        ToastUtils.showToast(this.activity.getSafeContext(), message);
        // Only the failure path shows a toast and dismisses the loading dialog; the success paths
        // do neither.
        LoadingDialog.dismiss();
        if (this.callback != null) {
            this.callback.accept(null);
        }
    }
    
    @Override 
    public final void onSuccess(BaseResponseBean<CloneVideoTaskDetailBean> response) {
        // A null body or null data counts as no result: the callback receives null and no toast
        // appears.
        if (response == null || response.getData() == null) {
            if (this.callback != null) {
                this.callback.accept(null);
            }
        } else {
            // A null callback is allowed; the reply is then ignored apart from the failure toast.
            if (this.callback != null) {
                this.callback.accept(response.getData().getId());
            }
        }
    }
}
