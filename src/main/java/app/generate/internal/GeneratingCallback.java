/*
 * Finishes the submit step of video generation. On success the generate screen closes and the
 * progress screen opens for the stored taskId. On error the message is shown as a toast and the
 * screen stays open.
 */
package app.generate.internal;

import app.api.ApiCallback;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.util.ToastUtils;

public final class GeneratingCallback extends ApiCallback {

    public final GenerateActivity activity;
    public final long taskId;

    public GeneratingCallback(GenerateActivity activity, long taskId) {
        this.activity = activity;
        this.taskId = taskId;
    }

    @Override
    public final void onSuccess(Object o) {
        activity.finish();
        GeneratingActivity.start(activity, taskId);
    }

    @Override
    public final void onError(String msg, int code) {
        ToastUtils.showAppToast(msg);
    }

}
