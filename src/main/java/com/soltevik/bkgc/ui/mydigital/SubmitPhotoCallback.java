/*
 * Passes on the result of a photo submission request. Success extracts the new task's id and
 * reports it to the ResultCallback. Failure reports false with id -1, dismisses the loading dialog
 * and toasts the server message.
 */
package com.soltevik.bkgc.ui.mydigital;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.SubmitTaskResultBean;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

import app.dialog.LoadingDialog;

public final class SubmitPhotoCallback extends ApiCallback {
    public final CustomPhotoDetailActivity activity;
    public final CustomPhotoDetailActivity.ResultCallback callback;

    public SubmitPhotoCallback(CustomPhotoDetailActivity act, CustomPhotoDetailActivity.ResultCallback cb) {
        activity = act;callback = cb;
    }

    @Override
    public final void onSuccess(Object data) {
        long id = ((SubmitTaskResultBean) ((BaseResponseBean) data).getData()).getId();
        if (callback != null) {
            callback.onResult(true, id);
        } else {
            // Success dismisses the dialog here only when no callback is set.
            LoadingDialog.dismiss();
        }
    }

    @Override
    public final void onFailure(String message, int code) {
        if (callback != null) {
            callback.onResult(false, -1L);
        }
        LoadingDialog.dismiss();
        ToastUtils.showToast(activity, message);
    }
}
