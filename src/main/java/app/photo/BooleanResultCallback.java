/*
 * Turns an API call's outcome into a yes/no answer for an optional ResultCallback. Success passes
 * true without reading the response body. Failure shows the server's message as a toast on the
 * activity's context and then passes false.
 */
package app.photo;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;
import app.ui.ResultCallback;

public final class BooleanResultCallback extends ApiCallback<BaseResponseBean> {

    public final CustomPhotoDetailActivity activity;

    /**
     * May be null. In that case success does nothing and failure only shows the toast.
     */
    public final ResultCallback callback;

    public BooleanResultCallback(CustomPhotoDetailActivity activity, ResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(BaseResponseBean data) {
        ResultCallback callback = this.callback;
        if (callback != null) {
            callback.accept(true);
        }
    }

    @Override
    public final void onFailure(String errorMessage, int i) {
        ToastUtils.showToast(this.activity.getSafeContext(), errorMessage);
        ResultCallback callback = this.callback;
        if (callback != null) {
            callback.accept(false);
        }
    }

}
