/*
 * Opens the settings screen on click. Unlike the actions that lead to account screens, it makes no
 * login check.
 */
package app.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.ui.setting.SettingActivity;

import app.ui.widget.DebouncedClickListener;

public final class SettingAction extends DebouncedClickListener {
    public final MineFragment fragment;

    public SettingAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        Context context = fragment.getContext();
        // getContext returns null while the fragment is not attached, and the click is then
        // ignored.
        if (context != null) {
            Intent intent = new Intent(context, SettingActivity.class);
            // A non-Activity context needs a new task to start an activity
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
