/*
 * Serves two click targets on the photo detail page from one class, picked by the action code
 * given at construction. Code 0 opens the custom voice selection page for the current digital
 * human, passing its id and the selected audio id as extras. Any other code vibrates briefly,
 * copies the activity's text to the clipboard and shows a copy notice.
 */
package app.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.cache.CryptoUtil;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.selectaudio.CustomSelectAudioActivity;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

/**
 * 数字人拍摄详情页的点击事件监听器。
 * <p>
 * 依据传入的 action 值不同分别执行对应的操作逻辑。
 * </p>
 */
public final class PhotoDetailClickListener implements View.OnClickListener {

    public final int action;
    public final CustomPhotoDetailActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     * @param action   动作标识，{@code 0} 为选择配音，其他值为复制文案
     */
    public PhotoDetailClickListener(CustomPhotoDetailActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    /**
     * 根据当前的动作标识（action）执行不同的交互逻辑。
     *
     * @param view 被点击的控件视图实例
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // 根据当前数字人和已选音频，跳转到定制语音选择页面。
                Context context = activity.getSafeContext();
                int digitalId = activity.digitalHumanId;
                long audioId = activity.audioId;
                // With no context or a negative human id, nothing opens and the click is ignored.
                if (context != null && digitalId >= 0) {
                    Intent intent = new Intent(context, CustomSelectAudioActivity.class);
                    // Starting an activity from a context that is not an activity needs the
                    // new-task flag, or Android refuses the start.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("p_id", digitalId);
                    intent.putExtra("p_select_id", audioId);
                    context.startActivity(intent);
                }
                return;
            }
            default:
                // 复制当前文案到剪贴板，并提示用户。
                CryptoUtil.vibrate(activity.getSafeContext(), 20L);
                TextUtil.copyToClipboard(activity.getSafeContext(), activity.text);
                ToastUtils.showCopySuccess(activity.getSafeContext());
                return;
        }
    }
}
