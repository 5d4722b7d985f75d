/*
 * Extracts the id of a created video task from the reply and passes it to an optional
 * ResultCallback. A null body or payload passes null instead. A failed request shows the message,
 * closes the loading dialog and also passes null, so the receiver must treat null as no task.
 */
package app.photo;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;
import app.api.ApiCallback;
import app.ui.ResultCallback;

public final class VideoTaskIdCallback extends ApiCallback<BaseResponseBean<CloneVideoTaskDetailBean>> {

    public final CustomPhotoDetailActivity activity;

    public final ResultCallback callback;

    public VideoTaskIdCallback(CustomPhotoDetailActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(BaseResponseBean response) {
        if (response != null && response.getData() != null) {
            CloneVideoTaskDetailBean detailBean = (CloneVideoTaskDetailBean) response.getData();
            ResultCallback callback = this.callback;
            // A null callback means the id is discarded, and nothing else happens on success.
            if (callback != null) {
                callback.accept(detailBean.getId());
            }
            return;
        }
        ResultCallback callback = this.callback;
        if (callback != null) {
            callback.accept(null);
        }
    }

    @Override
    public final void onFailure(String errorMessage, int i) {
        ToastUtils.showToast(this.activity.getSafeContext(), errorMessage);
        LoadingDialog.dismiss();
        ResultCallback callback = this.callback;
        if (callback != null) {
            callback.accept(null);
        }
    }

}
