/*
 * Binds custom voices into rows that each have a play/pause button and a selection background. Two
 * markers are kept separate. selectedPosition is the row whose button shows pause, and selectedId
 * is the voice whose row gets the highlighted background. setSelectedPosition moves the pause
 * marker and redraws only the old row and the new row.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.record.ItemClickListener;
import app.record.ItemViewHolder;
import app.ui.BaseListAdapter;
import app.work.listeners.WorkItemClickListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CustomVoiceBean;

public final class CustomVoiceAdapter extends BaseListAdapter<CustomVoiceBean, ItemViewHolder> {

    public int selectedPosition = -1;

    public long selectedId = -1L;

    public AudioSelectListener listener;

    @Override
    public final void onBindViewHolder(ItemViewHolder h, int position) {
        CustomVoiceBean bean = items.get(position);

        h.nameView.setText(bean.getVoiceName());

        // Only the row at selectedPosition shows pause; with selectedPosition 2, row 2 shows pause
        // and every other row shows play.
        int resId = selectedPosition == position ? R.mipmap.ic_audio_pause : R.mipmap.ic_audio_play;
        // 播放暂停切换按钮
        h.playView.setImageResource(resId);
        // 设置点击事件。切换播放暂停功能
        h.playView.setOnClickListener(new ItemClickListener(this, position, bean, h, 1));
        // 点击handle相应item，切换选中状态
        h.itemView.setOnClickListener(new WorkItemClickListener(this, bean, position, 3));

        resId = bean.getId() == selectedId ? R.drawable.bg_audio_selected : R.drawable.shape_10_ff_corner_15;
        h.rootLayout.setBackgroundResource(resId);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_audio, parent, false);
        return new ItemViewHolder(v);
    }

    public final void setSelectedPosition(int position) {
        int lastPos = selectedPosition;
        selectedPosition = position;

        notifyItemChanged(lastPos);
        notifyItemChanged(position);
    }

    public interface AudioSelectListener {
    }
}
