/*
 * Binds promotion-code records to rows, styles each by its status and wires two click targets.
 * Taps on the state label go through UnlockClickListener and taps on the copy label through
 * LockClickListener. Each forwards to the adapter's itemClickListener only when the row has the
 * matching status, so one listener receives both kinds of click.
 */
package app.promotion;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.LicencesListBean;

/**
 * 推广码 适配器
 */
public final class PromotionCodeAdapter extends BaseListAdapter<LicencesListBean.RecordsBean, PromotionCodeViewHolder> {
    @Override
    public void onBindViewHolder(PromotionCodeViewHolder holder, int position) {
        PromotionCodeViewHolder viewHolder = holder;
        LicencesListBean.RecordsBean item = items.get(position);
        viewHolder.tvCode.setText(item.getLicenceCode());
        // Three statuses are styled: unlock (bright code, "点击复制", copy label hidden), lock (dimmed
        // code, "等待激活", copy label shown) and fail (dimmed code, "已失效", copy label hidden). Any
        // other status leaves the colours, text and visibility as the reused holder last had them.
        String status = item.getStatus();
        if (TextUtils.equals(status, "unlock")) {
            viewHolder.tvCode.setTextColor(viewHolder.context.getResources().getColor(R.color.cx_ff));
            viewHolder.tvState.setTextColor(viewHolder.context.getResources().getColor(R.color.cx_00));
            viewHolder.tvState.setText("点击复制");
            viewHolder.tvState.setBackgroundResource(R.drawable.shape_00f4a0_06e5fc_conver_10);
            viewHolder.tvCopy.setVisibility(View.GONE);
        } else if (TextUtils.equals(status, "lock")) {
            viewHolder.tvCode.setTextColor(viewHolder.context.getResources().getColor(R.color.cx_40_ff));
            viewHolder.tvState.setTextColor(viewHolder.context.getResources().getColor(R.color.cx_00));
            viewHolder.tvState.setText("等待激活");
            viewHolder.tvState.setBackgroundResource(R.drawable.shape_80_ff_corner_10);
            viewHolder.tvCopy.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(status, "fail")) {
            viewHolder.tvCode.setTextColor(viewHolder.context.getResources().getColor(R.color.cx_40_ff));
            viewHolder.tvState.setTextColor(viewHolder.context.getResources().getColor(R.color.cx_50_ff));
            viewHolder.tvState.setText("已失效");
            viewHolder.tvState.setBackgroundResource(R.drawable.shape_10_ff_corner_10);
            viewHolder.tvCopy.setVisibility(View.GONE);
        }
        // New listeners are created on each bind so that they capture this row's status, record
        // and position.
        viewHolder.tvCopy.setOnClickListener(new LockClickListener(this, viewHolder, status, item, position));

        viewHolder.tvState.setOnClickListener(new UnlockClickListener(this, viewHolder, status, item, position));
    }

    @Override
    public PromotionCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new PromotionCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_code, parent, false));
    }
}
