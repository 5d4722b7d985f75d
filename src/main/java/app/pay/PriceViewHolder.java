/*
 * Holds one price row and looks up its two card views once, at construction: the single-price card
 * and the clone-price card, which PriceAdapter shows or hides by unlock type.
 */
package app.pay;

import android.view.View;

import app.ui.BaseViewHolder;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.widget.price.ClonePriceSelectView;
import com.soltevik.bkgc.widget.price.PriceSelectView;

public final class PriceViewHolder extends BaseViewHolder {

    public PriceSelectView singlePriceView;
    public ClonePriceSelectView clonePriceView;

    public PriceViewHolder(View itemView) {
        super(itemView);
        singlePriceView = (PriceSelectView) findView(R.id.price_select);
        clonePriceView = (ClonePriceSelectView) findView(R.id.price_clone_select);
    }
}
