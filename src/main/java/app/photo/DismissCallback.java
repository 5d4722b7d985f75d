/*
 * Finishes a request made under the shared loading dialog. Success closes the dialog, resets the
 * activity's selection to index 0, clears its isAudioFromCache flag and restarts polling. Failure
 * closes the dialog and shows the message as an app toast.
 */
package app.photo;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;
import app.api.ApiCallback;

public final class DismissCallback extends ApiCallback<BaseResponseBean> {

    public final CustomPhotoDetailActivity activity;

    public DismissCallback(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseResponseBean data) {
        LoadingDialog.dismiss();
        CustomPhotoDetailActivity detail = this.activity;
        detail.selectedIndex = 0;
        detail.isAudioFromCache = false;
        detail.startPolling();
    }

    @Override
    public final void onFailure(String errorMessage, int i) {
        LoadingDialog.dismiss();
        ToastUtils.showAppToast(errorMessage);
    }

}
