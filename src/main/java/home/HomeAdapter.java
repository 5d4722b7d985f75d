package home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.entity.response.MyDigitalsBean;

import java.util.ArrayList;
import java.util.List;

import app.media.ImageUtils;
import app.ui.BaseListAdapter;
import app.ui.BaseViewHolder;

/**
 * Home feed: one cover card per HOME_LIST entry (and the try-out entry). {@link #digitals} holds
 * what the user owns, so the click handler can tell owned, expired and unowned entries apart.
 */
public class HomeAdapter extends BaseListAdapter<HomeListConfigBean.ListBean, BaseViewHolder> {

    /** The user's digital humans; null when logged out or not loaded. */
    public MyDigitalsBean digitals;

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        HomeListConfigBean.ListBean item = items.get(position);
        ImageView cover = holder.findView(R.id.iv_cover);
        TextView name = holder.findView(R.id.tv_name);
        name.setText(item.getName());
        ImageUtils.loadImageScaled(cover, item.getImg_cover(), 0, 0);
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (itemClickListener != null && pos >= 0 && pos < getItemCount()) {
                itemClickListener.onItemClick(items.get(pos), pos);
            }
        });
    }

    /** The user's purchase records of the digital human at this position, all-figure ones (id -1) included (empty when none). */
    public List<MyDigitalsBean.AccountDigitalHumanDtoPageBean.RecordsBean> getRecords(int position) {
        List<MyDigitalsBean.AccountDigitalHumanDtoPageBean.RecordsBean> result = new ArrayList<>();
        if (digitals == null || digitals.getAccountDigitalHumanDtoPage() == null
                || digitals.getAccountDigitalHumanDtoPage().getRecords() == null) {
            return result;
        }
        String id = items.get(position).getId();
        for (MyDigitalsBean.AccountDigitalHumanDtoPageBean.RecordsBean record : digitals.getAccountDigitalHumanDtoPage().getRecords()) {
            if (record.getDigitalHumanId() == -1 || String.valueOf(record.getDigitalHumanId()).equals(id)) {
                result.add(record);
            }
        }
        return result;
    }

    /** The user's AI video (chosen figure) of the digital human at this position, or null. */
    public MyDigitalsBean.AiVideoDtoListBean getAiVideo(int position) {
        if (digitals == null || digitals.getAiVideoDtoList() == null) {
            return null;
        }
        String id = items.get(position).getId();
        for (MyDigitalsBean.AiVideoDtoListBean ai : digitals.getAiVideoDtoList()) {
            if (String.valueOf(ai.getCategoryId()).equals(id)) {
                return ai;
            }
        }
        return null;
    }

    /**
     * The cover url of the figure the user chose for the digital human at this position (null when
     * none): the custom-photo detail screen preselects the figure with this cover.
     */
    public String getDigitalName(int position) {
        MyDigitalsBean.AiVideoDtoListBean ai = getAiVideo(position);
        return ai == null ? null : ai.getPlatformCoverUrl();
    }
}
