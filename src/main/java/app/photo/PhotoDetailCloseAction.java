package app.photo;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

/**
 * 数字人拍摄详情页的点击监听器。
 * <p>
 * 点击时调用宿主页面的 {@code confirmExit()} 方法。
 * </p>
 */
public final class PhotoDetailCloseAction extends DebouncedClickListener {

    public final CustomPhotoDetailActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public PhotoDetailCloseAction(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击后调用宿主页面的 {@code confirmExit()} 方法。
     */
    @Override

    public final void onDebouncedClick() {
        // Leaving is handed to the page's confirmExit() instead of calling finish() here.
        activity.confirmExit();
    }
}
