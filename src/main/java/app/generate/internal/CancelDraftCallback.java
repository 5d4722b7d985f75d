/*
 * Handles the server reply to cancelling a generating task. Success closes the screen and shows a
 * confirmation toast. Failure shows the message and, for code 8998, restarts status polling.
 */
package app.generate.internal;

import com.soltevik.bkgc.entity.BaseResponseBean;

import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

public final class CancelDraftCallback extends ApiCallback {

    public final GeneratingLoadTask outer;

    public CancelDraftCallback(GeneratingLoadTask loadTask) {
        this.outer = loadTask;
    }

    @Override
    public final void onSuccess(Object o) {
        BaseResponseBean responseBean = (BaseResponseBean) o;
        outer.activity.finish();
        ToastUtils.showToast(outer.activity.getSafeContext(), "取消成功，已保存草稿箱");
    }

    @Override
    public final void onFailure(String message, int code) {
        ToastUtils.showToast(outer.activity, message);
        if (code == 8998) {
            // Every queued callback and message on the activity's handler is dropped before
            // polling starts again.
            outer.activity.handler.removeCallbacksAndMessages(null);
            outer.activity.pollTaskStatus();
        }
    }
}
