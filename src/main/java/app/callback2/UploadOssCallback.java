/*
 * Handles the reply to the multipart file upload started by UploadAudioAction and starts the next
 * step. A reply whose data carries a non-empty OSS path becomes a voice-creation request holding
 * that path and the fragment's audioName, and CreateAudioCallback handles its reply. A missing
 * body, missing data or empty path dismisses the loading dialog and shows a failure toast. A
 * failed request shows the server's message.
 */
package app.callback2;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.CreateVideoRequestParams;
import com.soltevik.bkgc.entity.response.UploadOssFileResultBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.util.ToastUtils;

import api.DigitalHumanRepository;
import app.dialog.LoadingDialog;
import app.api.ApiCallback;
import app.rx.SchedulerTransformer;

public final class UploadOssCallback extends ApiCallback {
    public final UploadAudioAction action;

    @Override // app.net.ApiCallback
    public final void onSuccess(Object response) {
        BaseResponseBean bean = (BaseResponseBean) response;
        // The checks run left to right, so the data is cast only after it is known to be non-null.
        // A null or empty path counts as a failed upload.
        if (bean == null || bean.getData() == null || TextUtils.isEmpty(((UploadOssFileResultBean) bean.getData()).getOssPath())) {
            LoadingDialog.dismiss();
            ToastUtils.showToast(this.action.fragment.getContext(), "上传失败");
            return;
        }
        UploadAudioFragment uploadAudioFragment = this.action.fragment;
        String ossPath = ((UploadOssFileResultBean) bean.getData()).getOssPath();
        // audioName is read when the reply arrives, not at click time, so any change made to it
        // during the upload is what gets sent.
        String audioName = this.action.fragment.audioName;
        DigitalHumanRepository digitalHumanRepository = uploadAudioFragment.helper;
        CreateAudioCallback createAudioCallback = new CreateAudioCallback(uploadAudioFragment);
        CreateVideoRequestParams createVideoRequestParams = new CreateVideoRequestParams();
        createVideoRequestParams.setVoiceUrl(ossPath);
        createVideoRequestParams.setVoiceName(audioName);
        // The loading dialog stays open here because the chain continues into CreateAudioCallback.
        digitalHumanRepository.api.createVideoHumanVoice(createVideoRequestParams).compose(new SchedulerTransformer()).subscribe(createAudioCallback);
        digitalHumanRepository.addSubscription(createAudioCallback);
    }

    @Override // app.net.ApiCallback
    public final void onFailure(String message, int code) {
        ToastUtils.showToast(this.action.fragment.getContext(), message);
        LoadingDialog.dismiss();
    }

    public UploadOssCallback(UploadAudioAction uploadAudioAction) {
        this.action = uploadAudioAction;
    }
}
