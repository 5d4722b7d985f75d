/*
 * Binds used licence records into rows showing the code, what it applies to, the user's avatar,
 * nickname and phone, and the active period. A long press on the user area copies the phone number
 * through CopyLongClickListener with type 0. Timestamps go through one lazily created formatter
 * that all rows share.
 */
package app.promotion;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ImageUtils;
import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.LicencesListBean;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.util.StringUtils;

/**
 * 已使用Code适配器
 */
public final class UsedCodeAdapter extends BaseListAdapter<LicencesListBean.RecordsBean, UsedCodeViewHolder> {

    @Override
    public void onBindViewHolder(UsedCodeViewHolder holder, int position) {
        UsedCodeViewHolder viewHolder = holder;
        LicencesListBean.RecordsBean item = items.get(position);
        viewHolder.tvCode.setText(item.getLicenceCode());

        // Each type maps to a fixed label except commonDigitalHuman, which shows the record's own
        // title; an unknown type keeps "--".
        String ipUrl = "--";
        if (TextUtils.equals(item.getType(), "allDigitalHuman")) {
            ipUrl = "全平台主题";
        } else if (TextUtils.equals(item.getType(), "commonDigitalHuman")) {
            ipUrl = item.getDigitalHumanTitle();
        } else if (TextUtils.equals(item.getType(), "singleVideoHuman")) {
            ipUrl = "单个数字人";
        } else if (TextUtils.equals(item.getType(), "multipleVideoHuman")) {
            ipUrl = "多个数字人";
        }
        viewHolder.tvIp.setText(new StringBuilder().append("IP：").append(ipUrl).toString());
        if (TextUtils.isEmpty(item.getAvatar())) {
            viewHolder.ivHead.setImageResource(R.mipmap.ic_head_default);
        } else {
            ImageUtils.loadImageScaled(viewHolder.ivHead,item.getAvatar(), StringUtils.dp2px(viewHolder.context,5f),R.mipmap.ic_head_default);
        }
        // A record without a nickname shows "用户_" followed by its id, for example 用户_42.
        if (TextUtils.isEmpty(item.getNickName())) {
            viewHolder.tvNickname.setText(new StringBuilder().append("用户_").append(item.getId()).toString());
        } else {
            viewHolder.tvNickname.setText(item.getNickName());
        }
        // The phone is appended as it is, so a null mobile shows as the text null.
        viewHolder.tvPhone.setText(new StringBuilder().append("手机号：").append(item.getMobile()).toString());
        viewHolder.tvActiveTime.setText(new StringBuilder().append("激活时间：").append(formatTime(item.getStartTime())).toString());
        viewHolder.tvEndTime.setText(new StringBuilder().append("有效期至：").append(formatTime(item.getEndTime())).toString());
        // Item goes first and holder second, the order CopyLongClickListener expects for type 0.
        viewHolder.rlUser.setOnLongClickListener(new CopyLongClickListener(item, viewHolder, 0));
    }

    @Override
    public UsedCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new UsedCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promotion_used, parent, false));
    }

    /**
     * Created on first use by formatTime and reused for every later row.
     */
    public SimpleDateFormat dateFormat ;

    /**
     * Formats epoch milliseconds in the device's default time zone; 0 becomes 1970/01/01 00:00:00
     * when that zone is UTC.
     */
    public final String formatTime(long unixTimeMillis) {

        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        }

        Date date = new Date(unixTimeMillis);

        return dateFormat.format(date);
    }
}
