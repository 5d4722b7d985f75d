/*
 * Completes the create-video request started by the upload button. On success it ignores the
 * response body, closes the loading dialog, opens the detail page for the same digital human id
 * with an empty string argument, and finishes this page. On failure it closes the dialog and
 * returns the page to its empty upload state.
 */
package app.photo;

import android.view.View;

import app.dialog.LoadingDialog;
import app.api.ApiCallback;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

/**
 * 定制数字人图片上传请求的回调处理类。
 * <ul>
 *   <li>请求成功时，打开拍摄详情页并结束当前页面；</li>
 *   <li>请求失败时，清空图片地址、恢复上传区域并提示错误。</li>
 * </ul>
 */
public final class CustomPhotoUploadCallback extends ApiCallback {

    /**
     * 所属页面引用。
     */
    public final CustomPhotoActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 当前页面实例；
     */
    public CustomPhotoUploadCallback(CustomPhotoActivity activity) {
        this.activity = activity;
    }

    @Override

    public final void onSuccess(Object object) {
        BaseResponseBean<Object> baseResponseBean = (BaseResponseBean<Object>) object;
        LoadingDialog.dismiss();
        CustomPhotoDetailActivity.start(activity, activity.digitalId, "");
        activity.finish();
    }

    @Override

    public final void onFailure(String errorMessage, int errorCode) {
        LoadingDialog.dismiss();
        // Clearing the address is what makes the next upload click pick a new photo rather than
        // resubmit this one.
        activity.imageUrl = "";

        // The preview is hidden with INVISIBLE, not GONE, so it keeps its space in the layout
        // while the upload prompt shows again.
        activity.imagePreview.setVisibility(View.INVISIBLE);
        activity.uploadButton.setVisibility(View.VISIBLE);
        activity.submitButton.setText(activity.getString(R.string.click_upload));

        ToastUtils.showAppToast(errorMessage);
    }
}
