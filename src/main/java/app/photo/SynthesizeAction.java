/*
 * Checks the photo detail page before synthesis, in order: a successful model build, then a chosen
 * voice, then text. The first missing item is shown as a toast. Only when all three pass does it
 * request the queue data, and SynthesizeCallback decides the next step.
 */
package app.photo;

import android.text.TextUtils;

import app.cache.CryptoUtil;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

/**
 * 合成按钮的点击处理器：校验建模状态、声音与文案后查询排队情况。
 */
public final class SynthesizeAction extends DebouncedClickListener {

    public final CustomPhotoDetailActivity activity;

    @Override

    public final void onDebouncedClick() {
        CryptoUtil.vibrate(activity.getSafeContext(), 40L);
        // With no selected create params this counts as a failed build, so the build check always
        // comes before the voice and text checks.
        if (activity.selectedCreateParams != null && activity.selectedCreateParams.getCpuModelStatus().equals("cpuModelSuccess")) {
            // A negative audio id means no voice has been chosen.
            if (activity.audioId < 0L) {
                ToastUtils.showAppToast("请选择声音");
            } else if (TextUtils.isEmpty(activity.text)) {
                ToastUtils.showToast(activity.getSafeContext(), "请选择文案");
            } else {

                activity.helper.getHeadSeq(new SynthesizeCallback(this));
            }
        } else {
            ToastUtils.showAppToast("需建模成功才能合成");
        }
    }

    public SynthesizeAction(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }
}
