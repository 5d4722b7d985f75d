package app.photo;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;

/**
 * 数字人拍摄页的点击处理器。
 * <p>
 * 点击后触发图片选择器流程，让用户可以拍摄或选择图片。
 * </p>
 */
public final class CustomPhotoReloadAction extends DebouncedClickListener {

    public final CustomPhotoActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public CustomPhotoReloadAction(CustomPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击后的具体处理逻辑。
     * <p>
     * 通过调用宿主页面的 {@code showPhotoPicker()} 方法打开图片选择器。
     * </p>
     */
    @Override

    public final void onDebouncedClick() {
        // Same picker flow as the retry action; nothing is cleared before it opens.
        activity.showPhotoPicker();
    }
}
