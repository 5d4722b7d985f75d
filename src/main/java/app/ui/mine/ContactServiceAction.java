/*
 * Shows a message dialog with contact details when clicked. The text comes from the last stored
 * app config if one exists; otherwise a built-in default message is used.
 */
package app.ui.mine;

import com.soltevik.bkgc.entity.config.AppConfigBean;
import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.util.bkgc.ConfigManager;

import app.config.ConfigType;
import app.dialog.MessageDialog;
import app.ui.widget.DebouncedClickListener;

public final class ContactServiceAction extends DebouncedClickListener {
    public final MineFragment fragment;

    public ContactServiceAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        MessageDialog dialog = new MessageDialog(fragment.getContext());
        AppConfigBean appConfigBean = (AppConfigBean) ConfigManager.ConfigManagerHolder.INSTANCE.store.getLastConfig(ConfigType.APP_CONFIG);
        String content="如果您在使用过程中遇到问题\n请将您的问题发送至邮箱\nsupport@mail.example";
        // A stored config replaces the default even when its contact text is empty, because only
        // the config object itself is null-checked.
        if(appConfigBean!=null){
            content=appConfigBean.getContent_us();
        }
        dialog.setContent("联系客服", content);
        dialog.show();
    }
}
