/*
 * Binds digital material records into the same audio row layout that CustomVoiceAdapter uses. Each
 * record's extData JSON is parsed with Gson into a MaterialDetailBean. Its title fills the name,
 * and the detail goes with the record to the play button's listener. selectedPosition marks the
 * row showing pause and selectedId marks the record with the highlighted background.
 * setSelectedPosition redraws the previous row and the new row.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.record.ItemViewHolder;
import record.MaterialPlayClickListener;
import app.ui.BaseListAdapter;
import app.work.listeners.WorkItemClickListener;

import com.google.gson.Gson;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;

public final class DigitalMaterialAdapter extends BaseListAdapter<DigitalMaterialListBean.RecordsBean, ItemViewHolder> {

    public int selectedPosition = -1;

    public long selectedId = -1L;

    public OnAudioSelectListener listener;

    @Override
    public final void onBindViewHolder(ItemViewHolder h, int position) {
        DigitalMaterialListBean.RecordsBean bean = items.get(position);

        Gson parser = new Gson();
        // Parsing runs on every bind, so a recycled row parses extData again each time it scrolls
        // into view.
        MaterialDetailBean detailBean = parser.fromJson(bean.getExtData(), MaterialDetailBean.class);

        h.nameView.setText(detailBean.getTitle());

        int resId = selectedPosition == position ? R.mipmap.ic_audio_pause : R.mipmap.ic_audio_play;
        // 播放暂停切换按钮
        h.playView.setImageResource(resId);
        // 设置点击事件。切换播放暂停功能
        h.playView.setOnClickListener(new MaterialPlayClickListener(this, position, bean, detailBean, h));
        // 点击handle相应item，切换选中状态
        h.itemView.setOnClickListener(new WorkItemClickListener(this, bean, position, 2));

        resId = bean.getId() == selectedId ? R.drawable.bg_audio_selected : R.drawable.shape_10_ff_corner_15;
        h.rootLayout.setBackgroundResource(resId);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_audio, parent, false);
        return new ItemViewHolder(v);
    }

    /**
     * Both rows must be redrawn: moving from 2 to 5 rebinds row 2 with the play icon and row 5
     * with the pause icon.
     */
    public final void setSelectedPosition(int position) {
        int lastPos = selectedPosition;
        selectedPosition = position;

        notifyItemChanged(lastPos);
        notifyItemChanged(position);
    }

    public interface OnAudioSelectListener {
    }
}
