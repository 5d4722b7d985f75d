/*
 * Relays a string upload response: on success it stores the returned string as the activity's
 * uploadedCaptionUrl and reports true through the holder's callback, cast to UploadResultCallback;
 * on error it reports false and leaves the URL unchanged.
 */
package com.soltevik.bkgc.ui.generate;

import com.soltevik.bkgc.entity.BaseResponseBean;

import app.generate.internal.UploadResultCallback;

import app.api.ApiCallback;

public final class UrlResponseCallback extends ApiCallback<BaseResponseBean<String>> {
    public final GenerateActivity.UploadHolder parent;

    public UrlResponseCallback(GenerateActivity.UploadHolder parent) { this.parent = parent; }

    @Override
    public void onSuccess(BaseResponseBean<String> responseBean) {
        String data = responseBean.getData();
        parent.activity.uploadedCaptionUrl = data;
        UploadResultCallback callback = (UploadResultCallback) parent.callback;
        callback.onResult(true);
    }

    @Override
    public void onError(String msg, int rescode) {
        UploadResultCallback callback = (UploadResultCallback) parent.callback;
        callback.onResult(false);
    }
}
