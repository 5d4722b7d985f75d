/*
 * Flips image selection mode on the photo detail page and makes the list and the buttons follow.
 * Each click inverts the activity flag and hands the new value to the adapter, so delete icons
 * appear or disappear. The buttons are then redrawn from that value.
 */
package app.photo;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

/**
 * 数字人拍摄详情页的图片选择模式切换处理器。
 * <p>
 * 点击后切换图片选择模式，并更新按钮状态。
 * </p>
 */
public final class CustomPhotoDetailToggleAction extends DebouncedClickListener {

    public final CustomPhotoDetailActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public CustomPhotoDetailToggleAction(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击后的具体处理逻辑。
     * <p>
     * 切换是否开启图片选择模式，同时更新适配器状态和按钮显示。
     * </p>
     */
    @Override

    public final void onDebouncedClick() {
        activity.isImageSelectMode = !activity.isImageSelectMode;
        activity.photoAdapter.setShowCheck(activity.isImageSelectMode);
        activity.updateButtons();
    }
}
