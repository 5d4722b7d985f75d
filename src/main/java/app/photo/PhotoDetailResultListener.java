/*
 * Takes the result of submitting a draft from the photo detail page. SynthesizeCallback builds it
 * with finishOnSuccess false when no task is queued. A success either saves the draft state and
 * finishes the page, or confirms the task as "init" through TaskStateCallback.
 */
package app.photo;

import app.dialog.LoadingDialog;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

/**
 * 拍摄详情页面的保存结果回调监听器。
 * <ul>
 *   <li>保存成功且需要结束页面时，通知页面后关闭页面；</li>
 *   <li>保存成功且无需结束页面时，以 "init" 状态更新该任务；</li>
 *   <li>除“失败且无需结束页面”外，最后都会关闭加载对话框。</li>
 * </ul>
 */
public final class PhotoDetailResultListener implements CustomPhotoDetailActivity.ResultCallback {

    public final CustomPhotoDetailActivity activity;

    public final boolean finishOnSuccess;

    /**
     * 构造方法。
     *
     * @param activity        所属的详情页面实例
     * @param finishOnSuccess {@code true} 表示保存成功后关闭页面
     */
    public PhotoDetailResultListener(CustomPhotoDetailActivity activity, boolean finishOnSuccess) {
        this.activity = activity;
        this.finishOnSuccess = finishOnSuccess;
    }

    /**
     * 回调方法，当保存操作完成后被调用。
     *
     * @param success 操作是否成功
     * @param taskId  当前任务ID，仅在成功时有效
     */
    @Override

    public final void onResult(boolean success, long taskId) {
        if (success) {
            if (finishOnSuccess) {
                activity.saveDraftState();
                activity.finish();
            } else {
                activity.helper.confirmAiVideoTask(taskId, "init", new TaskStateCallback(activity, taskId));
            }
        } else if (!finishOnSuccess) {
            // A failure without finishOnSuccess returns before the dismiss, so the loading dialog
            // is left open.
            return;
        }
        LoadingDialog.dismiss();
    }
}
