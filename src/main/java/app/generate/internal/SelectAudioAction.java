/*
 * Opens the voice picker from the generate screen after a 20 ms vibration. It passes the digital
 * human id and the current voiceId as extras, so the picker can mark the current choice. In trial
 * mode a toast is shown instead.
 */
package app.generate.internal;

import android.content.Intent;

import app.cache.CryptoUtil;
import app.ui.widget.DebouncedClickListener;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.selectaudio.SelectAudioActivity;
import com.soltevik.bkgc.util.ToastUtils;

public final class SelectAudioAction extends DebouncedClickListener {

    public final GenerateActivity activity;

    public SelectAudioAction(GenerateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        CryptoUtil.vibrate(activity, 20L);
        if (activity.isTryOut) {
            ToastUtils.showToast(activity.getSafeContext(), "免费试用不支持选择声音");
            return;
        }
        // A negative digitalHumanId leaves the tap with no effect beyond the vibration.
        if (activity.digitalHumanId >= 0) {
            Intent intent = new Intent(activity, SelectAudioActivity.class);
            intent.putExtra("p_id", activity.digitalHumanId);
            intent.putExtra("p_select_id", activity.voiceId);
            activity.startActivity(intent);
        }
    }

}
