/*
 * Decides what follows the queue-length check that the generate button starts. With an empty queue
 * it submits at once through prepareAndSubmit with a GenerateSaveCallback. Otherwise a dialog
 * shows how many tasks are ahead and offers to continue or to save a draft, with the choice routed
 * through a CallbackDispatcher of kind 3. Errors are shown as a toast.
 */
package app.generate.internal;

import app.api.ApiCallback;
import app.buy.CallbackDispatcher;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.HeadSeqBean;
import com.soltevik.bkgc.util.ToastUtils;
import app.dialog.AlertDialogBuilder;

public final class QueueCheckCallback extends ApiCallback {

    public final GenerateAction parent;

    public QueueCheckCallback(GenerateAction parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(Object o) {
        int len = ((HeadSeqBean) ((BaseResponseBean) o).getData()).getQueueLen();
        if (len == 0) {
            parent.activity.prepareAndSubmit(true, new GenerateSaveCallback(parent.activity, false));
        } else {
            final AlertDialogBuilder dialog = new AlertDialogBuilder(parent.activity.getSafeContext());
            // The count is shown as-is, for example a queue length of 4 puts 4 into the message.
            dialog.setContent("前方排队任务 " + len + " 个\n是否继续合成视频", null, "继续合成", "保存草稿");
            dialog.callback = new CallbackDispatcher(this, 3);
            dialog.show();
        }
    }

    @Override
    public final void onError(String msg, int code) {
        ToastUtils.showToast(parent.activity.getSafeContext(), msg);
    }

}
