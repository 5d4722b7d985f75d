/*
 * Handles the reply to the video upload and, on success, starts the second request that creates
 * the clone video. It reads the uploaded file's URL and media info into CreateVideoRequestParams,
 * then subscribes a new CloneCallback through the fragment's repository. On success the loading
 * dialog stays open across both requests, and CloneCallback dismisses it.
 */
package upload;

import android.text.TextUtils;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.request.CreateVideoRequestParams;
import com.soltevik.bkgc.entity.response.UploadVideoResultBean;
import com.soltevik.bkgc.util.ToastUtils;

import api.DigitalHumanRepository;
import app.api.ApiCallback;
import app.dialog.LoadingDialog;
import app.rx.SchedulerTransformer;

public final class UploadVideoCallback extends ApiCallback {
    public final VideoCompressor owner;

    public UploadVideoCallback(VideoCompressor videoCompressor) {
        owner = videoCompressor;
    }

    @Override
    public final void onFailure(String message, int code) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(owner.fragment.getContext(), message);
    }

    @Override
    public final void onSuccess(Object obj) {
        BaseResponseBean baseResponseBean = (BaseResponseBean) obj;
        // An empty or null video URL counts as a failed upload, since the clone request is built
        // from it.
        if (baseResponseBean == null || baseResponseBean.getData() == null || TextUtils.isEmpty(((UploadVideoResultBean) baseResponseBean.getData()).getVideoUrl())) {
            ToastUtils.showToast(owner.fragment.getContext(), "上传失败");
            LoadingDialog.dismiss();
            return;
        }
        UploadVideoResultBean data = (UploadVideoResultBean) baseResponseBean.getData();
        String videoUrl = data.getVideoUrl();
        UploadVideoResultBean.VideoMediaInfoBean videoMediaInfo = data.getVideoMediaInfo();
        DigitalHumanRepository digitalHumanRepository = this.owner.fragment.helper;
        Long duration = videoMediaInfo.getDuration();
        Long width = videoMediaInfo.getWidth();
        Long height = videoMediaInfo.getHeight();
        CloneCallback cloneCallback = new CloneCallback(owner.fragment);
        // 上传成功后，用视频地址和尺寸信息创建克隆视频
        CreateVideoRequestParams params = new CreateVideoRequestParams();
        params.setVideoUrl(videoUrl);
        params.setVideoDurationMilliSecond(duration);
        params.setVideoHeight(height);
        params.setVideoWidth(width);
        // The request passes through SchedulerTransformer before subscribing, and cloneCallback is
        // both the subscriber and the handle added to the repository's subscriptions.
        digitalHumanRepository.api.createCloneVideo(params).compose(new SchedulerTransformer()).subscribe(cloneCallback);
        digitalHumanRepository.addSubscription(cloneCallback);
    }
}
