/*
 * When its debounced click fires, opens a confirmation dialog for deleting the account, and routes
 * the answer to a CallbackDispatcher built with this action and 13.
 */
package app.logout;

import app.zenviren.CallbackDispatcher;
import app.dialog.AlertDialogBuilder;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.setting.SettingActivity;

public final class LogoutAction extends DebouncedClickListener {
    public final SettingActivity activity;

    public LogoutAction(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDebouncedClick() {
        AlertDialogBuilder alertDialog = new AlertDialogBuilder(activity.getSafeContext());
        // The dialog is shown first, and then its title, warning text and cancel and confirm
        // labels are filled in.
        alertDialog.show();
        String str = "确定要注销账号吗？";
        String message = "注销帐户后，本帐号注册与使用期间所产生的所有数据都将被清除。帐户一旦注销，不可找回也无法使用原帐户的手机号重新注册与登录。";
        alertDialog.setContent(str, message, "取消", "确定");
        alertDialog.callback = new CallbackDispatcher(this, 13);
    }
}
