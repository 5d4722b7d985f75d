/*
 * Handles two results for the photo detail page: the outcome of saving a draft and the arrival of
 * the video activity tag config. A save result always closes the loading dialog, and only a
 * success saves the draft state and finishes the page. An enabled tag turns the promotion on,
 * stores its template id and shows its title and description. A missing or disabled tag turns it
 * off, sets the template to -1 and hides the section.
 */
package app.photo;

import android.view.View;

import com.soltevik.bkgc.entity.config.VideoActivityTagBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;

import app.config.ConfigCallback;
import app.config.ConfigType;
import app.dialog.LoadingDialog;

/**
 * 数字人拍摄详情页面的事件回调监听器。
 * <p>
 * 用于处理以下操作结果：
 * <ul>
 *   <li>保存数字人（{@link CustomPhotoDetailActivity.ResultCallback#onResult(boolean, long)} 回调）；</li>
 *   <li>活动配置加载完成（{@link ConfigCallback#onConfigLoaded()} 回调）。</li>
 * </ul>
 * </p>
 */
public final class PhotoDetailListener implements ConfigCallback, CustomPhotoDetailActivity.ResultCallback {

    public final CustomPhotoDetailActivity activity;

    /**
     * 构造方法。
     *
     * @param activity 所属的数字人详情页
     */
    public PhotoDetailListener(CustomPhotoDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * 回调方法，当保存数字人操作完成时触发。
     * <p>
     * 成功时通知页面并关闭页面；无论成功与否都会关闭加载对话框。
     * </p>
     *
     * @param success 数字人是否保存成功
     * @param taskId  数字人保存任务 ID
     */
    @Override

    public final void onResult(boolean success, long taskId) {
        if (!success) {
            LoadingDialog.dismiss();
        } else {
            activity.saveDraftState();
            LoadingDialog.dismiss();
            activity.finish();
        }
    }

    /**
     * 回调方法，当活动配置加载完成时触发。
     * <p>
     * 用于初始化或刷新活动样式及文本内容。
     * </p>
     */
    @Override

    public final void onConfigLoaded() {
        // The cast assumes the cache stores a VideoActivityTagBean under this type. null means no
        // config has loaded, which is handled like a disabled tag.
        final VideoActivityTagBean bean = (VideoActivityTagBean) activity.dataCache.getLastConfig(ConfigType.VIDEO_ACTIVITY_TAG);
        if (bean != null && bean.getEnable()) {
            activity.templateId = bean.getTemplateId();
            activity.openActivity = true;
            activity.activitySelectImage.setSelected(true);
            activity.activityLayout.setVisibility(View.VISIBLE);
            activity.activityTitle.setText(bean.getTitle());
            activity.activityDesc.setText(bean.getDesc());
        } else {
            activity.openActivity = false;
            activity.templateId = -1;
            // 更新UI显示
            activity.activitySelectImage.setSelected(false);
            activity.activityLayout.setVisibility(View.GONE);
        }
    }
}
