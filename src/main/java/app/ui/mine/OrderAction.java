package app.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.ui.order.OrderActivity;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import app.ui.widget.DebouncedClickListener;

public final class OrderAction extends DebouncedClickListener {
    public final MineFragment fragment;

    public OrderAction(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDebouncedClick() {
        // Orders require a login. Signed-out users get the login screen instead of the order list.
        if (LoginManager.getInstance().isLoggedIn()) {
            Context context = fragment.getContext();
            // If getContext() returns null, the click does nothing; no login prompt and no navigation.
            if (context != null) {
                Intent intent = new Intent(context, OrderActivity.class);
                // A non-Activity context needs a new task to start an activity
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
        } else {
            app.listeners.LoginManager.InstanceHolder.INSTANCE.showLogin(fragment.getActivity());
        }
    }
}
