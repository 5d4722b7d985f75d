/*
 * Copies a row's text to the clipboard when the row is tapped, after a 20 ms vibration, and then
 * shows a copy-success toast. The kind chosen at construction decides how owner and data are cast.
 * Kind 0 expects a MaterialViewHolder with a MaterialDetailBean and copies its content. Any other
 * kind expects a CloneWorkViewHolder with a CloneVideoTaskDetailBean and copies its text.
 */
package app.generate.internal;

import android.view.View;

import app.cache.CryptoUtil;
import app.ui.BaseViewHolder;
import app.work.listeners.CloneWorkViewHolder;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

public final class ClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseViewHolder owner;
    public final Object data;

    public ClickListener(BaseViewHolder owner, Object data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                MaterialViewHolder holder = (MaterialViewHolder) owner;
                MaterialDetailBean bean = (MaterialDetailBean) data;
                CryptoUtil.vibrate(holder.context, 20L);
                TextUtil.copyToClipboard(holder.context, bean.getContent());
                ToastUtils.showCopySuccess(holder.context);
                return;
            }
            // Every kind other than 0 lands here, so a mismatched owner or data only fails with
            // ClassCastException at click time.
            default: {
                CloneWorkViewHolder holder = (CloneWorkViewHolder) owner;
                CloneVideoTaskDetailBean bean = (CloneVideoTaskDetailBean) data;
                CryptoUtil.vibrate(holder.context, 20L);
                TextUtil.copyToClipboard(holder.context, bean.getText());
                ToastUtils.showCopySuccess(holder.context);
                return;
            }
        }
    }

}
