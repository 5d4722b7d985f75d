/*
 * Checks the music video queue before composing. An empty queue submits the draft right away.
 * Otherwise a dialog shows how many tasks are ahead, and the user's choice is handled through
 * CallbackDispatcher.
 */
package app.generate.internal;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.HeadSeqBean;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;

import com.soltevik.bkgc.util.ToastUtils;

import app.buy.CallbackDispatcher;

import app.api.ApiCallback;

import app.dialog.AlertDialogBuilder;

public final class VideoMusicQueueCallback extends ApiCallback {

    public final VideoMusicGenerateActivity activity;

    public VideoMusicQueueCallback(VideoMusicGenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object o) {
        int musicVideoQueueLen = ((HeadSeqBean) ((BaseResponseBean) o).getData()).getMusicVideoQueueLen();
        // A queue length of 0 skips the dialog; a length of 3 shows the dialog with 3 in its
        // message.
        if (musicVideoQueueLen == 0) {
            this.activity.submitDraft(false);
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity.getSafeContext());
        builder.setContent("\u524D\u65B9\u6392\u961F\u4EFB\u52A1 " + musicVideoQueueLen + " \u4E2A\n\u662F\u5426\u7EE7\u7EED\u5408\u6210\u89C6\u9891", null, "\u7EE7\u7EED\u5408\u6210", "\u4FDD\u5B58\u8349\u7A3F");
        // The dialog's callback is a CallbackDispatcher that holds this object and code 4, so the
        // choice is handled from there.
        builder.callback = new CallbackDispatcher(this, 4);
        builder.show();
    }

    @Override
    public final void onFailure(String message, int code) {
        ToastUtils.showToast(activity.getSafeContext(), message);
    }

}
