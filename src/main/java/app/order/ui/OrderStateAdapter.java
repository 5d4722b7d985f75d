/*
 * Binds platform order records to rows inflated from item_order_buy. Each bind derives a title and
 * a product line from the product group and product type, and formats the pay time. It maps the
 * order status and pay channel to fixed labels and formats the amount with TextUtil.formatYuan. A
 * digital human id of -1 selects the all-platform variants. The order id view gets an
 * OrderIdLongClickListener so the id can be copied.
 */
package app.order.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.OrderStateBean;
import com.soltevik.bkgc.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 平台订购
 */
public final class OrderStateAdapter extends BaseListAdapter<OrderStateBean, BuyOrderViewHolder> {

    /**
     * Built lazily on the first record that has a pay time, then shared by all later binds of this
     * adapter.
     */
    public SimpleDateFormat dateFormat;

    @Override
    public BuyOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_buy, parent, false);
        return new BuyOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BuyOrderViewHolder holder, int position) {
        OrderStateBean bean = items.get(position);
        {
            // digitalHuman with id -1 uses combo_all and any other id uses combo_signal.
            // videoHuman picks multiple or single by productType, so any productType other than
            // multipleVideoHuman reads as single. credit gets a fixed label, and anything else, or
            // a null bean or context, stays "--".
            String text = "--";
            Context context = holder.context;
            if (bean != null && context != null) {
                if (TextUtils.equals(bean.getProductGroupType(), "digitalHuman")) {
                    if (bean.getDigitalHumanId() == -1) {
                        text = context.getString(R.string.combo_all);
                    } else {
                        text = context.getString(R.string.combo_signal);
                    }
                } else if (TextUtils.equals(bean.getProductGroupType(), "videoHuman")) {
                    if (TextUtils.equals(bean.getProductType(), "multipleVideoHuman")) {
                        text = "多个数字人套餐";
                    } else {
                        text = "单个数字人套餐";
                    }
                } else if (TextUtils.equals(bean.getProductGroupType(), "credit")) {
                    text = "算力套餐";
                }
            }
            holder.titleView.setText(text);
        }

        holder.orderIdView.setText(holder.getString(R.string.adap_order_id, bean.getId()));
        {
            String text = "--";
            // The pay time is passed to new Date as epoch milliseconds; a null time leaves "--".
            Long time = bean.getPayTime();
            if (time != null) {
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                }
                text = dateFormat.format(new Date(time));
            }
            holder.payTimeView.setText(holder.getString(R.string.adap_pay_time, text));
        }

        {
            String text = "--";
            // Same branching as the title, but for the ipView line: a specific digital human shows
            // its name, and credit shows the count, e.g. 100 gives "100个算力".
            if (TextUtils.equals(bean.getProductGroupType(), "digitalHuman")) {
                if (bean.getDigitalHumanId() == -1) {
                    text = "全平台主题";
                } else {
                    text = bean.getDigitalHumanName();
                }
            } else if (TextUtils.equals(bean.getProductGroupType(), "videoHuman")) {
                if (TextUtils.equals(bean.getProductType(), "multipleVideoHuman")) {
                    text = "多个数字人";
                } else {
                    text = "单个数字人";
                }
            } else if (TextUtils.equals(bean.getProductGroupType(), "credit")) {
                text = TextUtil.formatText("%d个算力", bean.getCount());
            }

            holder.ipView.setText(holder.getString(R.string.adap_unlock_ip, text));
        }
        {
            String text = "--";
            String orderState = bean.getOrderStatus();
            // "submit" maps to paying, and "paid" or "success" map to completed; every other
            // status, including null or unknown strings, is shown as failed.
            if (TextUtils.equals(orderState, "submit")) {
                text = "支付中";
            } else if (TextUtils.equals(orderState, "paid") || TextUtils.equals(orderState, "success")) {
                text = "已完成";
            } else {
                text = "支付失败";
            }
            holder.orderStateView.setText(holder.getString(R.string.adap_order_state, text));
        }

        holder.priceView.setText(holder.getString(R.string.adap_pay_price, TextUtil.formatYuan(bean.getPayAmount())));
        {
            String text = "其他";
            String payWay = bean.getSubPayType();
            // The pay type is lowercased before the substring checks, so "WEIXIN_APP" matches
            // weixin; null or empty keeps the "其他" default, and weixin is tested before alipay.
            if (!TextUtils.isEmpty(payWay)) {
                payWay = payWay.toLowerCase();
                if (payWay.contains("weixin")) {
                    text = "微信支付";
                } else if (payWay.contains("alipay")) {
                    text = "支付宝支付";
                } else {
                    text = "其他";
                }
            }

            holder.payWayView.setText(holder.getString(R.string.adap_pay_way, text));
        }

        // Each bind replaces the listener, so a recycled row copies the id of the record it
        // currently shows.
        holder.orderIdView.setOnLongClickListener(new OrderIdLongClickListener(bean, holder));
    }
}
