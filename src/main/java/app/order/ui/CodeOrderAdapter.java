/*
 * Binds redemption-code order records to list rows. onCreateViewHolder inflates item_order_code
 * into a CodeOrderViewHolder, and onBindViewHolder turns each record's type, code, exchange time
 * and status into display text. The type string drives two separate mappings, one for the row
 * title and one for the ipView line. A single SimpleDateFormat is created on first use and then
 * shared by all rows. The code view gets a CopyLongClickListener tied to the bound record.
 */
package app.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.promotion.CopyLongClickListener;
import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CodeOrderListBean;
import com.soltevik.bkgc.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 兑换码订单
 */
public final class CodeOrderAdapter extends BaseListAdapter<CodeOrderListBean.RecordsBean, CodeOrderViewHolder> {

    /**
     * Created lazily in onBindViewHolder on the first record that has an exchange time, then
     * reused for every later row of this adapter.
     */
    public SimpleDateFormat dateFormat;

    @Override
    public CodeOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_code, parent, false);
        return new CodeOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CodeOrderViewHolder holder, int position) {
        CodeOrderListBean.RecordsBean bean = items.get(position);
        {
            // The title stays "--" when the bean or the holder context is null, or when the type
            // matches none of the five known values; the first two types read string resources and
            // the other three use fixed labels.
            String text = "--";
            Context context = holder.context;
            if (bean != null && context != null) {
                if (TextUtils.equals(bean.getType(), "allDigitalHuman")) {
                    text = context.getString(R.string.combo_all);
                } else if (TextUtils.equals(bean.getType(), "commonDigitalHuman")) {
                    text = context.getString(R.string.combo_signal);
                } else if (TextUtils.equals(bean.getType(), "multipleVideoHuman")) {
                    text = "多个数字人套餐";
                } else if (TextUtils.equals(bean.getType(), "singleVideoHuman")) {
                    text = "单个数字人套餐";
                } else if (TextUtils.equals(bean.getType(), "videoHumanCredit")) {
                    text = "算力套餐";
                }
            }
            holder.titleView.setText(text);
        }

        holder.codeView.setText(holder.getString(R.string.adap_code, bean.getLicenceCode()));
        {
            String text = "--";
            // The exchange time is passed to new Date as epoch milliseconds; a null time leaves
            // the text as "--".
            Long time = bean.getExchangeTime();
            if (time != null) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                }
                text = dateFormat.format(new Date(time));
            }
            holder.activeTimeView.setText(holder.getString(R.string.adap_activ_time, text));
        }
        {
            String status = bean.getStatus();
            String text;
            // Only the exact status "used" counts as activated; any other value, including null,
            // shows the expired label.
            if (TextUtils.equals(status, "used")) {
                text = "已激活";
            } else {
                text = "已失效";
            }
            holder.orderStateView.setText(holder.getString(R.string.adap_code_state, text));
        }

        {
            String text = "--";
            // A second mapping over the same five types: commonDigitalHuman shows the record's own
            // digital human title, and videoHumanCredit formats the count, e.g. a count of 50
            // gives "50个算力"; unknown types keep "--".
            if (TextUtils.equals(bean.getType(), "allDigitalHuman")) {
                text = "全平台主题";
            } else if (TextUtils.equals(bean.getType(), "commonDigitalHuman")) {
                text = bean.getDigitalHumanTitle();
            } else if (TextUtils.equals(bean.getType(), "multipleVideoHuman")) {
                text = "多个数字人";
            } else if (TextUtils.equals(bean.getType(), "singleVideoHuman")) {
                text = "单个数字人";
            } else if (TextUtils.equals(bean.getType(), "videoHumanCredit")) {
                text = TextUtil.formatText("%d个算力", bean.getCount());
            }

            holder.ipView.setText(holder.getString(R.string.adap_unlock_ip, text));
        }

        // A fresh listener is attached on each bind, so a recycled holder acts on the record
        // currently bound to it rather than an earlier one.
        holder.codeView.setOnLongClickListener(new CopyLongClickListener(holder, bean, 1));
    }
}
