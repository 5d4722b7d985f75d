/*
 * Flips the activity promotion switch on the photo detail page and mirrors it in the selection
 * image. Each click clears isAudioFromCache. Turning the switch off sets the template to -1, and
 * turning it back on does not restore the earlier id.
 */
package app.photo;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

/**
 * 切换活动开关的点击处理器；关闭时清除已选模板。
 */
public final class ToggleSelectAction extends DebouncedClickListener {

    public final CustomPhotoDetailActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public ToggleSelectAction(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override

    public final void onDebouncedClick() {
        activity.openActivity = !activity.openActivity;
        activity.isAudioFromCache = false;
        if (activity.openActivity == false) {
            activity.templateId = -1;
        }
        activity.activitySelectImage.setSelected(activity.openActivity);
    }
}
