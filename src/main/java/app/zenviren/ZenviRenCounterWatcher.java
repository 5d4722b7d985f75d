/*
 * Refreshes countView after every edit from the tv_etcount string resource. It passes the current
 * length and the activity's maxLength as format arguments.
 */
package app.zenviren;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.diytxt.ZenviRenActivity;

public final class ZenviRenCounterWatcher implements TextWatcher {
    
    public final ZenviRenActivity activity;
    
    public @Override void afterTextChanged(Editable e) {
        // e.length() counts UTF-16 chars, so an emoji outside the basic plane counts as 2.
        this.activity.countView.setText(this.activity.getSafeContext().getResources().getString(R.string.tv_etcount, e.length(), this.activity.maxLength));
    }
    
    public @Override void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    
    public @Override void onTextChanged(CharSequence s, int start, int before, int count) {}
    
    public ZenviRenCounterWatcher(ZenviRenActivity activity) {
        this.activity = activity;
    }
}
