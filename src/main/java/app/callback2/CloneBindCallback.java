/*
 * Handles the reply to a clone-bind request. A reply with data stores the returned task id on the
 * fragment and starts cloning, and a missing body or data shows a failure toast. The loading
 * dialog is dismissed on every path, success or failure.
 */
package app.callback2;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneBindRespBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;
import app.api.ApiCallback;

public final class CloneBindCallback extends ApiCallback {
    public final UploadAudioFragment fragment;

    @Override // app.net.ApiCallback
    public final void onSuccess(Object response) {
        BaseResponseBean bean = (BaseResponseBean) response;
        LoadingDialog.dismiss();
        if (bean == null || bean.getData() == null) {
            ToastUtils.showToast(this.fragment.getContext(), "合成任务提交失败");
            return;
        }
        // The id is stored before startCloning is called, so the fragment already holds it when
        // cloning begins.
        this.fragment.taskId = ((CloneBindRespBean) bean.getData()).getId();
        this.fragment.startCloning();
    }

    @Override // app.net.ApiCallback
    public final void onFailure(String message, int code) {
        ToastUtils.showToast(this.fragment.getContext(), message);
        LoadingDialog.dismiss();
    }

    public CloneBindCallback(UploadAudioFragment uploadAudioFragment) {
        this.fragment = uploadAudioFragment;
    }
}
