/*
 * Handles taps on the state label of a promotion-code row and forwards the record bound at bind
 * time to the adapter's item listener when the code is unlocked.
 */
package app.promotion;

import android.text.TextUtils;
import android.view.View;

import app.cache.CryptoUtil;

import com.soltevik.bkgc.entity.response.LicencesListBean;

public final class UnlockClickListener implements View.OnClickListener {
    public final PromotionCodeAdapter adapter;
    public final PromotionCodeViewHolder holder;
    public final String status;
    public final LicencesListBean.RecordsBean record;
    public final int position;

    public UnlockClickListener(PromotionCodeAdapter adapter, PromotionCodeViewHolder holder, String status, LicencesListBean.RecordsBean record, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.status = status;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Vibrate runs on every tap; forwarding needs status "unlock" and a registered listener,
        // so taps on locked or failed codes do nothing more.
        CryptoUtil.vibrate(holder.context, 20L);
        if (TextUtils.equals(status, "unlock")) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(record, position);
            }
        }
    }
}
