/*
 * On a debounced click, checks that text was entered, shows a loading dialog, then resumes the TTS
 * flow at the first missing step.
 */
package app.generate;

import android.text.TextUtils;

import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.ui.widget.DebouncedClickListener;
import app.dialog.LoadingDialog;

public final class GenerateClickListener extends DebouncedClickListener {
    public final GenerateHumanActivity activity;

    public GenerateClickListener(GenerateHumanActivity generateHumanActivity) {
        this.activity = generateHumanActivity;
    }

    @Override
    public void onDebouncedClick() {
        if (TextUtils.isEmpty(this.activity.text)) {
            // Empty text stops here with a prompt to enter copy, before any loading dialog is
            // shown.
            ToastUtils.showToast(this.activity.getSafeContext(), "请输入文案");
            return;
        }
        LoadingDialog.show(this.activity.getSafeContext(), "加载中...");
        // No id starts a new TTS task. An id without a URL or duration re-queries that task.
        // Example: with ttsId, ttsUrl and ttsDuration all set, the flow skips straight to
        // pollTtsStatus with the stored duration.
        if (this.activity.ttsId == null) {
            this.activity.generateTts(false, true);
        } else if (TextUtils.isEmpty(this.activity.ttsUrl) || this.activity.ttsDuration == null) {
            GenerateHumanActivity.queryTtsTask(this.activity, false, true);
        } else {
            GenerateHumanActivity.pollTtsStatus(this.activity, this.activity.ttsDuration);
        }
    }
}
