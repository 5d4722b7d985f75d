package app.photo;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;

/**
 * 数字人拍摄页关闭按钮的点击处理器。
 * <p>
 * 点击后直接关闭宿主页面，不做额外处理。
 * </p>
 */
public final class CustomPhotoFinishAction extends DebouncedClickListener {

    public final CustomPhotoActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public CustomPhotoFinishAction(CustomPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击后的具体处理逻辑。
     * <p>
     * 通过 {@code activity.finish()} 直接关闭页面。
     * </p>
     */
    @Override

    public final void onDebouncedClick() {
        // Closes the page at once, without the confirmation step the detail page's close action
        // goes through.
        activity.finish();
    }
}
