package app.photo;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;

/**
 * 数字人拍摄页的点击处理器。
 * <p>
 * 点击后触发宿主页面的图片选择器流程。
 * </p>
 */
public final class CustomPhotoRetryAction extends DebouncedClickListener {

    public final CustomPhotoActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public CustomPhotoRetryAction(CustomPhotoActivity activity) {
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
        // Opens the same picker as the reload action; no page state is reset first.
        activity.showPhotoPicker();
    }
}
