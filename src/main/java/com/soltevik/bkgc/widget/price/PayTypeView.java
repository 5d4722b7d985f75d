/*
 * A payment-method row, inflated from layout_paytype, that exposes its icon and name views for the
 * caller to fill. It toggles its root background between a selected and an unselected drawable.
 */
package com.soltevik.bkgc.widget.price;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;

public class PayTypeView extends FrameLayout {
    public final View rootView;
    public final ImageView iconView;
    public final TextView nameText;

    public PayTypeView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_paytype, this, true);
        iconView = findViewById(R.id.iv_icon);
        nameText = findViewById(R.id.tv_name);
        rootView = findViewById(R.id.fl_root);
    }

    /**
     * Only the background changes; the icon and name keep whatever the caller set.
     */
    public void setPayTypeSelected(boolean select){
        if (select){
            rootView.setBackgroundResource(R.drawable.bg_pay_select);
        } else {
            rootView.setBackgroundResource(R.drawable.shape_04_00_conver_15);
        }
    }

}
