/*
 * Looks up the title, time and price text views once at construction, so CreditDetailAdapter can
 * set them on every bind without repeated lookups.
 */
package app.ui.credit;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;

public final class CreditDetailViewHolder extends BaseViewHolder {

    public TextView titleView;
    public TextView timeView;
    public TextView priceView;

    public CreditDetailViewHolder(@NonNull View itemView) {
        super(itemView);

        titleView = findView(R.id.tv_title);
        timeView = findView(R.id.tv_time);
        priceView = findView(R.id.tv_price);
    }

}
