/*
 * Handles the server reply to a cancel request. On success it closes the generating screen and
 * tells the user the work was saved as a draft. On failure it shows the server message and, for
 * one specific code, restarts the task-state query.
 */
package app.generate;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

public final class CancelTaskCallback extends ApiCallback<BaseResponseBean<CloneVideoTaskDetailBean>> {
    public final GeneratingCloneActivity activity;

    public CancelTaskCallback(GeneratingCloneActivity generatingCloneActivity) {
        this.activity = generatingCloneActivity;
    }

    @Override
    public void onSuccess(BaseResponseBean<CloneVideoTaskDetailBean> baseResponseBean) {
        this.activity.finish();
        // The activity is finished first, so this toast takes its context from getSafeContext
        // rather than from the activity itself.
        ToastUtils.showToast(this.activity.getSafeContext(), "取消成功，已保存草稿箱");
    }

    @Override
    public void onFailure(String str, int code) {
        ToastUtils.showToast(this.activity, str);
        if (code == 8998) {
            // A null token removes every pending callback and message on the handler. Clearing
            // them before querying again keeps an earlier scheduled progress or state query from
            // running alongside this fresh one.
            this.activity.handler.removeCallbacksAndMessages(null);
            this.activity.queryTaskState();
        }
    }
}
