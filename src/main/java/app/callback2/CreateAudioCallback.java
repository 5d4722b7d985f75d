/*
 * Handles the reply to creating a voice record from an uploaded file, the step that follows
 * UploadOssCallback in the upload chain. A reply with data passes the new audio id and the
 * fragment's videoId to requestClone. An empty reply dismisses the loading dialog and shows a
 * failure toast.
 */
package app.callback2;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CreateAudioRespBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.LoadingDialog;
import app.api.ApiCallback;

public final class CreateAudioCallback extends ApiCallback {
    public final UploadAudioFragment fragment;

    @Override // app.net.ApiCallback
    public final void onSuccess(Object response) {
        BaseResponseBean bean = (BaseResponseBean) response;
        if (bean == null || bean.getData() == null) {
            LoadingDialog.dismiss();
            ToastUtils.showToast(this.fragment.getContext(), "语音上传失败");
            return;
        }
        // The loading dialog is left open on success, because requestClone continues the same
        // chain while it is still showing.
        UploadAudioFragment uploadAudioFragment = this.fragment;
        UploadAudioFragment.requestClone(uploadAudioFragment, uploadAudioFragment.videoId, ((CreateAudioRespBean) bean.getData()).getId());
    }

    @Override // app.net.ApiCallback
    public final void onFailure(String message, int code) {
        ToastUtils.showToast(this.fragment.getContext(), message);
        LoadingDialog.dismiss();
    }

    public CreateAudioCallback(UploadAudioFragment uploadAudioFragment) {
        this.fragment = uploadAudioFragment;
    }
}
