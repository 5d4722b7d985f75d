/*
 * Makes the fragment's slotManager view visible when a list request returns a non-empty list, and
 * otherwise leaves its visibility unchanged. Request failures are ignored.
 */
package app.callback2;

import android.view.View;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;

import java.util.List;

import app.api.ApiCallback;

public final class ShowListCallback extends ApiCallback {
    public final UploadAudioFragment fragment;

    @Override // app.net.ApiCallback
    public final void onSuccess(Object response) {
        BaseResponseBean bean = (BaseResponseBean) response;
        // The null checks come first, so a missing body or missing data skips the List cast; an
        // empty list also leaves the view as it is.
        if (bean != null && bean.getData() != null && ((List) bean.getData()).size() > 0) {
            this.fragment.slotManager.setVisibility(View.VISIBLE);
        }
    }

    @Override // app.net.ApiCallback
    public final void onFailure(String message, int code) {
    }

    public ShowListCallback(UploadAudioFragment uploadAudioFragment) {
        this.fragment = uploadAudioFragment;
    }
}
