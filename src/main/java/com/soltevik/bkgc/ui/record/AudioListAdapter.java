/*
 * Binds the user's recordings to list rows: each row shows the voice name, a pause icon only when
 * its position equals selectedPosition (play icon otherwise), and the highlighted background only
 * when the item's id equals selectedId. Play-button clicks and whole-row clicks go to separate
 * listener objects tagged 0 and 1, each given this adapter, the item and its position.
 */
package com.soltevik.bkgc.ui.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.MyAudioListBean;

import app.record.ItemClickListener;
import app.record.ItemViewHolder;
import app.work.listeners.WorkItemClickListener;

/**
 * 我的录音列表
 */
public final class AudioListAdapter extends BaseListAdapter<MyAudioListBean, ItemViewHolder> {
    /**
     * -1 means no row shows the pause icon; selection is matched by position, while the highlight
     * below is matched by item id, so the highlight stays on the same item even if rows move.
     */
    public int selectedPosition = -1;
    public long selectedId = -1L;

    @Override
    public final void onBindViewHolder(ItemViewHolder viewHolder, int position) {
        MyAudioListBean item = items.get(position);
        //名称
        viewHolder.nameView.setText(item.getVoiceName());
        //播放按钮
        viewHolder.playView.setImageResource(selectedPosition == position ? R.mipmap.ic_audio_pause : R.mipmap.ic_audio_play);
        viewHolder.playView.setOnClickListener(new ItemClickListener(this, position, item, viewHolder, 0));

        /**条目点击*/
        viewHolder.itemView.setOnClickListener(new WorkItemClickListener(this, item, position, 1));
        //选中状态背景
        viewHolder.rootLayout.setBackgroundResource(item.getId() == selectedId ? R.drawable.bg_audio_selected :
                R.drawable.shape_10_ff_corner_15);
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_recy_audio, parent, false);
        return new ItemViewHolder(layout);
    }

    public AudioItemListener listener;

    public interface AudioItemListener {
    }


}
