/*
 * Callback for a request made from the login screen: success decrements the activity's countdown
 * by one and restarts it, and failure shows the returned message as a toast.
 */
package login;

import app.api.ApiCallback;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.util.ToastUtils;

public final class LoginFailureCallback extends ApiCallback {
    public final LoginActivity activity;

    public LoginFailureCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(String msg, int reason) {
        ToastUtils.showToast(this.activity, msg);
    }

    @Override
    public final void onSuccess(Object data) {
        BaseResponseBean bean = (BaseResponseBean) data;
        LoginActivity activity = this.activity;
        activity.countdownSeconds--;
        activity.startCountdown();
    }
}
