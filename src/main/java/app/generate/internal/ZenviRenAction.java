/*
 * Opens the custom-text screen for the current digital human after a 20 ms vibration, passing
 * digitalHumanId as the p_digital_id extra. In trial mode a toast is shown instead.
 */
package app.generate.internal;

import android.content.Intent;

import app.cache.CryptoUtil;
import app.ui.widget.DebouncedClickListener;
import com.soltevik.bkgc.ui.diytxt.ZenviRenActivity;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.util.ToastUtils;

public final class ZenviRenAction extends DebouncedClickListener {

    public final GenerateActivity activity;

    public ZenviRenAction(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        CryptoUtil.vibrate(activity, 20L);
        if (activity.isTryOut) {
            ToastUtils.showToast(activity.getSafeContext(), "免费试用不支持自定义文案");
            return;
        }
        // Unlike the voice picker, this action opens the screen without checking whether the id is
        // negative.
        int digitalHumanId = activity.digitalHumanId;
        Intent intent = new Intent(activity, ZenviRenActivity.class);
        intent.putExtra("p_digital_id", digitalHumanId);
        activity.startActivity(intent);
    }

}
