/*
 * Reacts to the removal request that VideoParamsHandler sends in image-select mode, reaching the
 * activity through that handler. Success resets the selection to index 0, clears isAudioFromCache
 * and restarts polling, like DismissCallback but without the loading dialog. Failure only shows
 * the message as a toast.
 */
package app.photo;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

public final class ResetStateCallback extends ApiCallback<BaseResponseBean> {

    public final VideoParamsHandler owner;

    public ResetStateCallback(VideoParamsHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void onSuccess(BaseResponseBean data) {
        CustomPhotoDetailActivity detail = owner.activity;
        detail.selectedIndex = 0;
        detail.isAudioFromCache = false;
        detail.startPolling();
    }

    @Override
    public final void onFailure(String errorMessage, int i) {
        CustomPhotoDetailActivity context = owner.activity;
        ToastUtils.showToast(context.getSafeContext(), errorMessage);
    }

}
