/*
 * Handles the reply to the clone-video request made after an upload. Every outcome dismisses the
 * loading dialog. A failure shows a toast, or a dialog for one error code. Success posts a message
 * event with the new video's id and, when the host activity is UploadCloneActivity, moves it to
 * its success step with the fragment's video path.
 */
package upload;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CreateVideoRespBean;
import com.soltevik.bkgc.ui.clone.UploadCloneActivity;
import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.event.EventBus;
import app.event.MessageEvent;

public final class CloneCallback extends ApiCallback {
    public final UploadVideoFragment fragment;

    public CloneCallback(UploadVideoFragment uploadVideoFragment) {
        fragment = uploadVideoFragment;
    }

    @Override
    public final void onFailure(String message, int code) {
        LoadingDialog.dismiss();
        // 8977：人物形象不合规，弹窗提示
        if (code != 8977) {
            ToastUtils.showToast(this.fragment.getContext(), message);
            return;
        }
        MessageDialog messageDialog = new MessageDialog(this.fragment.getContext());
        messageDialog.setContent("克隆失败", "上传视频的人物形象不合规，导致克隆失败，请重新拍摄后上传进行克隆");
        messageDialog.show();
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponseBean baseResponseBean = (BaseResponseBean) obj;
        // A null body or missing data counts as failure even though the request itself succeeded.
        if (baseResponseBean == null || baseResponseBean.getData() == null) {
            LoadingDialog.dismiss();
            ToastUtils.showToast(this.fragment.getContext(), "上传失败");
            return;
        }
        LoadingDialog.dismiss();
        // The event is posted whatever activity hosts the fragment; only the step change depends
        // on the activity type.
        EventBus.getInstance().post(new MessageEvent(14, ((CreateVideoRespBean) baseResponseBean.getData()).getId()));
        // getActivity returns null once the fragment is detached; instanceof is then false and the
        // step is skipped.
        if (fragment.getActivity() instanceof UploadCloneActivity) {
            ((UploadCloneActivity) fragment.getActivity()).showSuccessStep(this.fragment.videoPath);
        }
    }
}
