/*
 * Completes a login. On success it unwraps the LoginBean, saves it through LoginManager and
 * reports a phone login. It then opens HomeActivity with the launch URI when fromSource is 1, or
 * otherwise posts event 1 on the EventBus, and finishes the activity.
 */
package login;

import app.api.ApiCallback;
import app.event.EventBus;
import app.listeners.AppLogHelper;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;

public final class LoginSuccessCallback extends ApiCallback {
    public final LoginActivity activity;

    public LoginSuccessCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String msg, int reason) {
        ToastUtils.showToast(this.activity, msg);
    }

    @Override
    public final void onSuccess(Object data) {
        LoginBean loginBean = (LoginBean) ((BaseResponseBean) data).getData();
        // A missing payload shows a fixed toast and returns before finish, so the login screen
        // stays open.
        if (loginBean == null) {
            ToastUtils.showAppToast("数据请求失败");
            return;
        }
        LoginManager.getInstance().saveLogin(loginBean);
        AppLogHelper.Holder.INSTANCE.reportLogin("phone");
        if (this.activity.fromSource == 1) {
            HomeActivity.start(this.activity, this.activity.launchUri);
        } else {
            EventBus.post(1);
        }
        this.activity.finish();
    }
}
