/*
 * Click handler for one pay-type view in the dialog's horizontal list. It stores that pay type as
 * the dialog's selection and marks only the clicked view as selected. It shows the code input for
 * licence types and scrolls the list so the clicked view is visible. One instance is bound per
 * item and holds its index, the shared list of views and the scroll measurements.
 */
package app.pay;

import android.view.View;

import app.cache.CryptoUtil;

import com.soltevik.bkgc.entity.response.PayTypeListBean;
import com.soltevik.bkgc.widget.price.PayTypeView;

import java.util.ArrayList;
import java.util.List;

public final class PayTypeClickListener implements View.OnClickListener {
    public final UnlockPayDialog dialog;
    public final List payTypes;
    public final int index;
    public final ArrayList typeViews;
    public final PayTypeView itemView;
    public final int visibleWidth;
    public final int itemGap;

    public PayTypeClickListener(UnlockPayDialog owner, List payTypes, int index, ArrayList typeViews, PayTypeView itemView, int visibleWidth, int itemGap) {
        this.dialog = owner;
        this.payTypes = payTypes;
        this.index = index;
        this.typeViews = typeViews;
        this.itemView = itemView;
        this.visibleWidth = visibleWidth;
        this.itemGap = itemGap;
    }

    @Override
    public void onClick(View v) {
        UnlockPayDialog dialog = this.dialog;
        List payTypes = this.payTypes;
        int index = this.index;
        ArrayList typeViews = this.typeViews;
        PayTypeView itemView = this.itemView;
        int visibleWidth = this.visibleWidth;
        int itemGap = this.itemGap;
        dialog.selectedPayType = (PayTypeListBean) payTypes.get(index);
        // The index must match positions in both payTypes and typeViews. Every view is updated, so
        // only the view at this index ends up selected.
        for (int updateIndex = 0; updateIndex < typeViews.size(); updateIndex++) {
            ((PayTypeView) typeViews.get(updateIndex)).setPayTypeSelected(updateIndex == index);
        }
        PayTypeListBean selectedType = (PayTypeListBean) payTypes.get(index);
        // The code input is visible only for licence types. Otherwise it is set GONE and also
        // passed to CryptoUtil.hideKeyboard.
        if (selectedType.getSubPayType().contains("licence")) {
            dialog.codeInput.setVisibility(View.VISIBLE);
        } else {
            dialog.codeInput.setVisibility(View.GONE);
            CryptoUtil.hideKeyboard(dialog.codeInput);
        }
        // 让选中的支付方式滚动到可见区域
        if (itemView.getLeft() < dialog.priceScroll.getScrollX()) {
            dialog.priceScroll.smoothScrollTo(itemView.getLeft(), 0);
        } else if (itemView.getRight() > dialog.priceScroll.getScrollX() + visibleWidth) {
            dialog.priceScroll.smoothScrollTo(itemView.getRight() - itemGap, 0);
        }
    }
}
