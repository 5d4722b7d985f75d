/*
 * Long-click handler that copies a text field from a list row to the clipboard and confirms with a
 * toast. The meaning of target and payload depends on type, so callers must pass them in the
 * matching order.
 */
package app.promotion;

import android.view.View;

import app.cache.CryptoUtil;
import app.order.ui.CodeOrderViewHolder;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CodeOrderListBean;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

public final class CopyLongClickListener implements View.OnLongClickListener {

    public final Object target;
    public final Object payload;
    /**
     * 0 means target is a licence record and payload a UsedCodeViewHolder; any other value swaps
     * the roles to a CodeOrderViewHolder in target and an order record in payload.
     */
    public final int type;

    public CopyLongClickListener(Object target ,Object payload,int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public boolean onLongClick(View v) {
        switch (type) {
            case 0:{

                LicencesListBean.RecordsBean record = (LicencesListBean.RecordsBean) this.target;
                UsedCodeViewHolder holder = (UsedCodeViewHolder) this.payload;

                // A record without a mobile number copies nothing, but the long click is still
                // consumed.
                if (record.getMobile() != null) {
                    CryptoUtil.vibrate(holder.context, 20L);
                    TextUtil.copyToClipboard(holder.context, record.getMobile());
                    ToastUtils.showResToast(holder.context, R.string.copy_success);
                }
                break;
            }
            default:{

                // The order is reversed here: the holder comes from target and the record from
                // payload.
                CodeOrderViewHolder holderOrder = (CodeOrderViewHolder) this.target;
                CodeOrderListBean.RecordsBean recordOrder = (CodeOrderListBean.RecordsBean) this.payload;

                CryptoUtil.vibrate(holderOrder.context, 20L);
                TextUtil.copyToClipboard(holderOrder.context, recordOrder.getLicenceCode());
                ToastUtils.showResToast(holderOrder.context, R.string.copy_success);
            }
        }
        // Returning true marks the long click as handled in every branch.
        return true;
    }
}
