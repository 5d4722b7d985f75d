/*
 * Ends image selection mode. It clears the activity flag and hides the delete icons through the
 * adapter, which rebinds the list, and then refreshes the buttons.
 */
package app.photo;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

/**
 * 数字人拍摄详情页的点击处理器。
 * <p>
 * 点击后关闭图片选择模式并更新界面按钮状态。
 * </p>
 */
public final class CustomPhotoDetailResetAction extends DebouncedClickListener {

    public final CustomPhotoDetailActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public CustomPhotoDetailResetAction(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击后的具体处理逻辑。
     * <p>
     * 关闭图片选择模式，更新适配器显示状态，并刷新界面按钮。
     * </p>
     */
    @Override

    public final void onDebouncedClick() {
        activity.isImageSelectMode = false;
        activity.photoAdapter.setShowCheck(Boolean.FALSE);
        // Runs after the flag change so the button state matches selection mode being off.
        activity.updateButtons();
    }
}
