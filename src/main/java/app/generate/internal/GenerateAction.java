/*
 * Handles the debounced generate button, after a 40 ms vibration. It checks that a voice and a
 * text are selected, and shows a toast for the first one missing. In trial mode it refuses if the
 * stored trial info says the trial is used; otherwise it asks for confirmation in a dialog routed
 * through a CallbackDispatcher of kind 2. Outside trial mode it asks for the queue head and hands
 * the answer to QueueCheckCallback.
 */
package app.generate.internal;

import com.soltevik.bkgc.entity.other.TryoutInfo;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.ToastUtils;
import app.cache.CryptoUtil;
import app.zenviren.CallbackDispatcher;
import app.ui.widget.DebouncedClickListener;
import app.dialog.AlertDialogBuilder;

public final class GenerateAction extends DebouncedClickListener {

    public final GenerateActivity activity;

    public GenerateAction(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        CryptoUtil.vibrate(activity, 40L);
        // A negative voiceId or selectedPosition means nothing is chosen; the voice is checked
        // before the text.
        if (activity.voiceId < 0L) {
            ToastUtils.showAppToast("请选择声音");
            return;
        }
        if (activity.adapter.selectedPosition < 0) {
            ToastUtils.showAppToast("请选择文案");
            return;
        }
        if (activity.isTryOut) {
            TryoutInfo tryoutInfo = AppInfoUtil.getTryoutInfo(activity.getSafeContext());
            // getUsed() is a boxed Boolean, so null is checked before unboxing; null info or a
            // null flag counts as not used.
            if (tryoutInfo != null && tryoutInfo.getUsed() != null && tryoutInfo.getUsed()) {
                ToastUtils.showToast(activity.getSafeContext(), "免费试用的机会已用完");
            } else {
                final AlertDialogBuilder dialog = new AlertDialogBuilder(activity.getSafeContext());
                dialog.setContent("每个账号只有一次免费试用的机会，确定要试用吗？", null, "取消", "确定");
                dialog.show();
                dialog.callback = new CallbackDispatcher(this, 2);
            }
            return;
        }
        activity.helper.getHeadSeq(new QueueCheckCallback(this));
    }

}
