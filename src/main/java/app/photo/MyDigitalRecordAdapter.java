/*
 * Shows one row per video entry of the my-digital-humans response, with cover, title, a used/total
 * quota line and a validity date. Quota and date are not part of the row item. They are derived
 * from the account record page held in data, which MyDigitalsLoadCallback sets together with the
 * items before notifyDataSetChanged. data must be set before any row binds.
 */
package app.photo;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.media.ImageUtils;
import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.MyDigitalsBean;
import com.soltevik.bkgc.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 处理“我的数字人”列表数据的具体展示逻辑。
 * <p>
 * 功能：
 * <ul>
 *   <li>创建并绑定 {@link RecordViewHolder} 视图容器；</li>
 *   <li>根据分页记录汇总额度与有效期，渲染标题、额度与日期。</li>
 * </ul>
 */
public final class MyDigitalRecordAdapter extends BaseListAdapter<MyDigitalsBean.AiVideoDtoListBean, RecordViewHolder> {

    /**
     * 用于格式化有效期的日期格式对象。
     * <p>
     * 按照 "yyyy/MM/dd" 格式化日期字符串，首次使用时创建。
     * </p>
     */
    public SimpleDateFormat dateFormat;

    /**
     * 完整的数字人数据。
     * <p>
     * 在 {@link #onBindViewHolder(RecyclerView.ViewHolder, int)} 中被引用以计算额度和有效期。
     * </p>
     */
    public MyDigitalsBean data;

    /**
     * 绑定视图项目。
     * <p>
     * 汇总 digitalHumanId 为 -1 或与当前分类相同的记录：累加总额度与已用额度，取最晚的到期时间。
     * </p>
     */

    @Override
    public final void onBindViewHolder(RecordViewHolder holder, int position) {
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        MyDigitalsBean.AiVideoDtoListBean item = items.get(position);

        // A category id that does not parse becomes 0, and then matches only records whose
        // digitalHumanId is 0.
        int categoryId = TextUtil.parseIntOrDefault(item.getCategoryId(), 0);

        ImageUtils.loadImageScaled(viewHolder.cover, item.getPlatformCoverUrl(), 0, 0);
        List<MyDigitalsBean.AccountDigitalHumanDtoPageBean.RecordsBean> records = data.getAccountDigitalHumanDtoPage().getRecords();
        // null means no matching record supplied the value, and it is shown as --, unlike a real
        // sum of 0.
        Long totalCount = null;
        Long usedCount = null;
        Long endTime = null;
        // Records with digitalHumanId -1 count toward every row. Example: records (-1, total 10,
        // used 2) and (5, total 5, used 1, end 100) give category 5 used 3, total 15 and end 100.
        for (int i = 0; i < records.size(); i++) {
            MyDigitalsBean.AccountDigitalHumanDtoPageBean.RecordsBean be = records.get(i);
            if (be.getDigitalHumanId() == -1 || be.getDigitalHumanId() == categoryId) {
                if (be.getTotalCount() != null) {
                    if (totalCount == null) totalCount = 0L;
                    totalCount += be.getTotalCount();
                }
                if (be.getUsedCount() != null) {
                    if (usedCount == null) usedCount = 0L;

                    usedCount += be.getUsedCount();
                }
                // Of all matching end times, the latest one is kept.
                if (be.getEndTime() != null && (endTime == null || be.getEndTime() > endTime)) {
                    endTime = be.getEndTime();
                }
            }
        }

        viewHolder.title.setText(item.getTitle());
        viewHolder.count.setText(String.format(Locale.CHINA, "通用视频额度：%s/%s", usedCount == null ? "--" : String.valueOf(usedCount), totalCount == null ? "--" : String.valueOf(totalCount)));
        // A missing end time counts as still valid and shows -- as the date. An end time at or
        // before now shows the expired text instead.
        if (endTime == null || endTime > System.currentTimeMillis()) {
            // The formatter is created on first use and reused for later rows. It uses the
            // device's default locale and time zone.
            viewHolder.date.setText(viewHolder.context.getString(R.string.valid_until, endTime == null ? "--" : dateFormat == null ? ((dateFormat = new SimpleDateFormat("yyyy/MM/dd")).format(new Date(endTime))) : (dateFormat.format(new Date(endTime)))));
        } else {
            viewHolder.date.setText(R.string.state_expired);
        }
    }

    @Override

    public final RecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_my_ip, parent, false));
    }
}
