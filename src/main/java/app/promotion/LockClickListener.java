/*
 * Handles taps on the copy label of a promotion-code row by forwarding the bound record to the
 * adapter's item listener.
 */
package app.promotion;

import android.text.TextUtils;
import android.view.View;

import app.cache.CryptoUtil;

import com.soltevik.bkgc.entity.response.LicencesListBean;

/**
 * 锁点击监听器
 */
public final class LockClickListener implements View.OnClickListener {
    public final PromotionCodeAdapter adapter;
    public final PromotionCodeViewHolder holder;
    public final String status;
    public final LicencesListBean.RecordsBean record;
    /**
     * Status, record and position are captured when the row is bound, so a later click reports
     * those values.
     */
    public final int position;

    public LockClickListener(PromotionCodeAdapter adapter, PromotionCodeViewHolder holder, String status, LicencesListBean.RecordsBean record, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.status = status;
        this.record = record;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Calls vibrate on every tap, but forwards only when the status is "lock" and a listener
        // is set.
        CryptoUtil.vibrate(holder.context, 20L);
        if (TextUtils.equals(status, "lock")) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemClick(record, position);
            }
        }
    }
}
