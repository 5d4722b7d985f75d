package app.photo;

import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;
import app.dialog.LoadingDialog;

/**
 * Reply of confirming a submitted custom-photo task as "init": the detail page closes and the
 * task's progress page opens, as GenerateActivity's GeneratingCallback does for template videos.
 */
public final class TaskStateCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;
    public final long taskId;

    public TaskStateCallback(CustomPhotoDetailActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void onSuccess(Object o) {
        LoadingDialog.dismiss();
        activity.finish();
        GeneratingActivity.start(activity, taskId);
    }

    @Override
    public final void onError(String msg, int code) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(activity.getSafeContext(), msg);
    }
}
