/*
 * Binds credit history records to rows inflated from item_pcpw_detail. Each row shows a label
 * chosen from the record's reason code, the signed count and the creation time. The date formatter
 * is created on the first bind that has a timestamp and is reused afterwards.
 */
package app.ui.credit;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CreditDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 算力明细列表适配器
 */
public final class CreditDetailAdapter extends BaseListAdapter<CreditDetailBean.PageDataBean.RecordsBean, CreditDetailViewHolder> {

    public SimpleDateFormat formatter;

    @NonNull
    @Override
    public CreditDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 加载item布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pcpw_detail, parent, false);
        return new CreditDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CreditDetailViewHolder holder, int position) {
        CreditDetailBean.PageDataBean.RecordsBean data = items.get(position);

        TextView titleView = holder.titleView;
        String reason = data.getReason();
        // creditConsume and creditCompensate each get their own label, and the three purchase
        // codes share one label; any other value, including null, shows "--".
        titleView.setText(
                TextUtils.equals(reason, "creditConsume") ? "合成视频"
                        : TextUtils.equals(reason, "creditCompensate") ? "合成视频失败返还"
                        : TextUtils.equals(reason, "videoHumanPurchase") ||
                        TextUtils.equals(reason, "creditPurchase") ||
                        TextUtils.equals(reason, "licencePurchase")
                        ? "购买算力" : "--"
        );
        // Non-negative counts get an explicit plus and negatives keep their own minus: 5 becomes
        // "+5", -3 becomes "-3" and 0 becomes "+0".
        holder.priceView.setText((data.getCount() >= 0 ? "+" : "") + data.getCount());

        TextView timeView = holder.timeView;
        Long time = data.getCreateTime();
        String timeStr = "--";
        if (time != null) {
            if (formatter == null) formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
            // The time is treated as epoch milliseconds and formatted in the device's default time
            // zone and locale.
            timeStr = formatter.format(new Date(time));
        }
        timeView.setText(timeStr);
    }
}
