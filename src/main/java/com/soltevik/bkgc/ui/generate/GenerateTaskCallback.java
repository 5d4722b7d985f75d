/*
 * Turns the reply to a task submission into a yes/no result for the SubmitCallback. On success it
 * unwraps the response bean and passes the new task id. On failure it passes false and can show
 * the server message as a toast through the activity's context.
 */
package com.soltevik.bkgc.ui.generate;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.SubmitTaskResultBean;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

public final class GenerateTaskCallback extends ApiCallback {

    public final VideoMusicGenerateActivity activity;
    public final GenerateActivity.SubmitCallback listener;
    public final boolean showErrorToast;

    public GenerateTaskCallback(VideoMusicGenerateActivity activity, GenerateActivity.SubmitCallback listener, boolean showErrorToast) {
        this.activity = activity;
        this.listener = listener;
        this.showErrorToast = showErrorToast;
    }

    @Override
    public final void onSuccess(Object data) {
        BaseResponseBean<SubmitTaskResultBean> wrapped = (BaseResponseBean<SubmitTaskResultBean>) data;
        SubmitTaskResultBean dataBean = wrapped.getData();
        listener.onSubmitResult(true, dataBean.getId());
    }

    @Override
    public final void onFailure(String message, int code) {
        if (showErrorToast) {
            ToastUtils.showToast(activity.getSafeContext(), message);
        }
        // On failure the id is always 0L, so listeners should read the id only when the flag is
        // true.
        listener.onSubmitResult(false, 0L);
    }
}
