/*
 * Completes account deletion. On success it clears the stored login and the tracker's user id,
 * posts event 1 and closes the settings screen. On error it only dismisses the loading dialog and
 * shows the message.
 */
package app.logout;

import android.util.Log;

import app.api.ApiCallback;
import app.dialog.LoadingDialog;
import app.event.EventBus;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import app.tracking.Tracker;

public final class LogoutCallback extends ApiCallback {
    public final LogoutAction dialogHelper;

    @Override
    public final void onSuccess(Object obj) {
        BaseResponseBean baseResponseBean = (BaseResponseBean) obj;
        LoadingDialog.dismiss();
        ToastUtils.showToast(dialogHelper.activity.getSafeContext(), "注销成功");
        // The login is cleared before event 1 is posted and before the activity finishes, so the
        // event goes out after the stored login is gone.
        LoginManager.getInstance().clearLogin();
        Tracker.setUserId(null);
        Log.e("JuLiangAD", TextUtil.formatText("on logout"));
        EventBus.post(1);
        dialogHelper.activity.finish();
    }

    public LogoutCallback(LogoutAction dialogHelper) {
        this.dialogHelper = dialogHelper;
    }

    @Override
    public final void onError(String str, int i) {
        LoadingDialog.dismiss();
        ToastUtils.showToast(dialogHelper.activity.getSafeContext(), str);
    }
}
