/*
 * Handles the login API result. On success it stores the returned login, reports the login, hides
 * the SDK progress view, closes the one-key page and posts event 1. On error it hides the progress
 * view and shows the server's message.
 */
package app.listeners;

import androidx.fragment.app.FragmentActivity;

import app.api.ApiCallback;
import app.event.EventBus;
import app.auth.OneKeyLoginManager;

import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.LoginBean;
import com.soltevik.bkgc.util.ToastUtils;

public final class LoginCallback extends ApiCallback {
    public final LoginManager loginManager;

    public final FragmentActivity activity;

    @Override
    public final void onSuccess(Object response) {
        // Assumes the response is a BaseResponseBean whose data is a LoginBean; any other type
        // throws ClassCastException before anything is saved or hidden.
        BaseResponseBean baseResponseBean = (BaseResponseBean) response;

        LoginBean loginBean = (LoginBean) baseResponseBean.getData();
        com.soltevik.bkgc.util.bkgc.LoginManager.getInstance().saveLogin(loginBean);

        AppLogHelper.Holder.INSTANCE.reportLogin("shanyan");
        loginManager.hideProgress();
        OneKeyLoginManager.getInstance().closeOneKeyActivity();
        EventBus.post(1);
    }

    public LoginCallback(LoginManager loginManager, FragmentActivity activity) {
        this.loginManager = loginManager;
        this.activity = activity;
    }

    @Override
    public final void onError(String message, int code) {
        loginManager.hideProgress();
        ToastUtils.showToast(activity, message);
    }
}
