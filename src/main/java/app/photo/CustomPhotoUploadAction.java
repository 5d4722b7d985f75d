/*
 * Handles the upload button on the photo capture page. The click either opens the picker or starts
 * the create-video request. The loading dialog shown here is closed only by
 * CustomPhotoUploadCallback, on both success and failure.
 */
package app.photo;

import android.text.TextUtils;

import app.dialog.LoadingDialog;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;

/**
 * 数字人拍摄页上传按钮的点击处理逻辑。
 * <p>
 * 未选择图片时打开图片选择器，否则上传已选图片。
 * </p>
 */
public final class CustomPhotoUploadAction extends DebouncedClickListener {

    public final CustomPhotoActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的宿主页面实例
     */
    public CustomPhotoUploadAction(CustomPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击后的具体处理逻辑。
     * <ul>
     *   <li>图片地址为空时，调用 {@code showPhotoPicker()} 打开图片选择器；</li>
     *   <li>否则显示加载对话框，并调用上传接口，结果由 {@link CustomPhotoUploadCallback} 处理。</li>
     * </ul>
     */

    @Override
    public final void onDebouncedClick() {
        // Null and empty both mean nothing has been chosen. The failure callback resets imageUrl
        // to empty, so the next click reopens the picker instead of resending the request.
        if (TextUtils.isEmpty(activity.imageUrl)) {
            activity.showPhotoPicker();
        } else {
            int digitalHumanId = activity.digitalId;
            String imageUrl = activity.imageUrl;

            LoadingDialog.show(activity.getSafeContext(), "上传中...");
            activity.helper.createCustomAiVideo(digitalHumanId, imageUrl, new CustomPhotoUploadCallback(activity));
        }
    }
}
