/*
 * Opens the detail screen from a debounced click on the buy screen. If the activity gives no
 * context nothing starts; a non-Activity context gets the new-task flag.
 */
package app.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.ui.pcpwdetail.PcpwDetailActivity;

public final class PcpwDetailOpener extends DebouncedClickListener {

    public PcpwDetailOpener(BuyActivity activity) {
        this.activity = activity;
    }

    public final BuyActivity activity;

    @Override
    public final void onDebouncedClick() {
        Context context = activity.getSafeContext();
        if (context != null) {
            Intent intent = new Intent(context, PcpwDetailActivity.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context
            // outside an Activity, and throws otherwise.
            if (!(context instanceof Activity)) {
                // If the context is not an Activity, add the FLAG_ACTIVITY_NEW_TASK flag
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
