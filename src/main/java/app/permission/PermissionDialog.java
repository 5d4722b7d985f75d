package app.permission;

import androidx.fragment.app.FragmentActivity;

import com.soltevik.bkgc.R;

import app.listeners.DispatchingClickListener;
import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.ViewClickListener;

/**
 * Shown after a permission was denied: explains it and offers the app settings. "Go to settings"
 * reports true, cancel reports false to {@link #callback}.
 */
public class PermissionDialog extends BaseDialog {
    public Callback<Boolean> callback;

    public PermissionDialog(FragmentActivity activity) {
        super(activity);
        findViewById(R.id.tv_cancel).setOnClickListener(new ViewClickListener(this, 21));
        findViewById(R.id.tv_sure).setOnClickListener(new DispatchingClickListener(this, 22));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }
}
