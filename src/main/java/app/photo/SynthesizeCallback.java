/*
 * Acts on the queue length returned before synthesis. With an empty queue it submits the draft at
 * once, using a PhotoDetailResultListener that does not finish the page. Otherwise it shows the
 * number of waiting tasks and offers to continue or save a draft. That choice goes through a
 * dispatcher with code 9 that holds this callback.
 */
package app.photo;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.HeadSeqBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.dialog.AlertDialogBuilder;
import app.listeners.MultiCallbackDispatcher;
import app.api.ApiCallback;

/**
 * 合成前查询排队情况的回调：无排队时直接提交，否则询问是否继续合成。
 */
public final class SynthesizeCallback extends ApiCallback {

    public final SynthesizeAction owner;

    @Override

    public final void onFailure(String message, int code) {
        // A failure only shows the message, and nothing is submitted.
        ToastUtils.showToast(owner.activity.getSafeContext(), message);
    }

    public SynthesizeCallback(SynthesizeAction action) {
        owner = action;
    }

    @Override

    public final void onSuccess(Object data) {
        int queueLength = ((HeadSeqBean) ((BaseResponseBean) data).getData()).getQueueLen();

        if (queueLength == 0) {

            CustomPhotoDetailActivity activity = owner.activity;
            activity.submitDraft(true, new PhotoDetailResultListener(activity, false));
        } else {
            AlertDialogBuilder dialog = new AlertDialogBuilder(owner.activity.getSafeContext());
            dialog.setContent("前方排队任务 " + queueLength + " 个\n是否继续合成视频", null, "继续合成", "保存草稿");
            dialog.callback = new MultiCallbackDispatcher(this, 9);

            dialog.show();


        }

    }
}
