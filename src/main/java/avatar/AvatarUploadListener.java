package avatar;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.UploadResultBean;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

/**
 * Result of the avatar upload of PersonalInformationActivity: the uploaded image's url becomes the
 * account's avatar (updateAccount); a failure shows the server message.
 */
public final class AvatarUploadListener extends ApiCallback<BaseResponseBean<UploadResultBean>> {
    public final PersonalInformationActivity activity;

    public AvatarUploadListener(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponseBean<UploadResultBean> response) {
        UploadResultBean data = response == null ? null : response.getData();
        if (data == null) {
            ToastUtils.showToast(activity, "上传失败");
            return;
        }
        activity.updateAccount(data.getImg(), null);
    }

    @Override
    public void onFailure(String msg, int code) {
        ToastUtils.showToast(activity, msg);
    }
}
