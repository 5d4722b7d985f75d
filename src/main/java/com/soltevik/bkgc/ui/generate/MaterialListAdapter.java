/*
 * Binds material records to cards. Each record's JSON extData is parsed for the title, and three
 * row indexes (selected, playing, loading) decide each card's button label, spinner, colours and
 * border. The setters swap an index and notify the old and new rows, so only those cards rebind.
 * Each bind replaces the icon's attach-state listener, installs fresh click listeners bound to
 * that position, and shows a custom, recent or used badge from the record's fields.
 */
package com.soltevik.bkgc.ui.generate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseListAdapter;
import app.ui.ItemClickListener;

import com.google.gson.Gson;

import app.generate.internal.AttachStateListener;
import app.generate.internal.ClickListener;
import app.generate.internal.GenerateClickListener;
import app.generate.internal.MaterialViewHolder;
import app.generate.internal.UseClickListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;

import app.util.StringUtils;

public final class MaterialListAdapter extends BaseListAdapter<DigitalMaterialListBean.RecordsBean, MaterialViewHolder> {

    /**
     * One Gson instance is shared by every bind, because onBindViewHolder parses extData again
     * each time a row is bound.
     */
    public final Gson jsonParser = new Gson();

    /**
     * -1 means no row. The three indexes are independent fields, so one row can be selected,
     * playing and loading at the same time.
     */
    public int selectedPosition = -1;

    public int playingPosition = -1; // 正在播放试听的item

    public int loadingPosition = -1; // 正在加载试听的item

    public MaterialActionListener listener;

    /**
     * Both rows are refreshed only when they lie within 0..getItemCount()-1. For example, moving
     * from 2 to 5 rebinds rows 2 and 5, and passing -1 stops playback and rebinds only the old
     * row.
     */
    public final void setPlayingPosition(int pos) {
        int last = this.playingPosition;
        this.playingPosition = pos;
        if (last >= 0 && last < getItemCount()) {
            notifyItemChanged(last);
        }
        if (playingPosition >= 0 && playingPosition < getItemCount()) {
            notifyItemChanged(playingPosition);
        }
    }

    /**
     * The new index is always notified, so it is expected to be a valid row. The old one is
     * refreshed only when it was set (>= 0).
     */
    public final void setSelectedPosition(int pos) {
        int last = this.selectedPosition;
        this.selectedPosition = pos;
        if (last >= 0) {
            notifyItemChanged(last);
        }
        notifyItemChanged(selectedPosition);
    }

    /**
     * Either index is refreshed only when it is non-negative, so passing -1 clears the spinner on
     * the previous row alone.
     */
    public final void setLoadingPosition(int pos) {
        int last = this.loadingPosition;
        this.loadingPosition = pos;
        if (last >= 0) {
            notifyItemChanged(last);
        }
        if (loadingPosition >= 0) {
            notifyItemChanged(loadingPosition);
        }
    }

    @NonNull
    @Override
    public final MaterialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_generate, parent, false);
        return new MaterialViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(@NonNull MaterialViewHolder vh, int position) {
        MaterialViewHolder holder = (MaterialViewHolder) vh;
        DigitalMaterialListBean.RecordsBean material = items.get(position);
        // The parsed detail supplies the title and is handed to the generate button's listener.
        MaterialDetailBean extData = jsonParser.fromJson(material.getExtData(), MaterialDetailBean.class);

        holder.titleText.setText(extData.getContent());

        // Loading takes precedence: a loading row gets a blank label (the spinner replaces it),
        // the playing row gets "停止" and every other row gets "试听".
        String buttonText = "";
        if (loadingPosition != position) {
            if (playingPosition == position) {
                buttonText = "停止";
            } else {
                buttonText = "试听";
            }
        }

        if (loadingPosition == position) {
            // 加载中显示动画
            holder.listenIcon.setVisibility(View.VISIBLE);
            holder.listenIcon.startAnimation(StringUtils.createRotateAnimation(2000));
        } else {
            // 不在加载中隐藏动画
            holder.listenIcon.clearAnimation();
            holder.listenIcon.setVisibility(View.INVISIBLE);
        }

        // The attach listener is kept in the icon's tag, so the one left by a previous bind of
        // this recycled holder can be removed. Without this, listeners would pile up on reused
        // views.
        if (holder.listenIcon.getTag() instanceof View.OnAttachStateChangeListener) {
            holder.listenIcon.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) holder.listenIcon.getTag());
        }

        AttachStateListener listener = new AttachStateListener(this, position, holder);

        holder.listenIcon.addOnAttachStateChangeListener(listener);
        holder.listenIcon.setTag(listener);

        holder.listenLabel.setText(buttonText);
        // Only the playing row gets the alternate background and text colour, matching its "停止"
        // label.
        holder.listenBackground.setBackgroundResource(playingPosition == position ? R.drawable.shape_20_ff_conver_8 : R.drawable.shape_06e5fc_00f4a0_conver_8);
        holder.listenLabel.setTextColor(holder.rootView.getResources().getColor(playingPosition == position ? R.color.cx_ff : R.color.cx_00));

        // These listeners capture this bind's position and record, so they are recreated on every
        // bind rather than reused.
        holder.listenLabel.setOnClickListener(new GenerateClickListener(this, position, holder));
        holder.useButton.setOnClickListener(new UseClickListener(this, material, position, 0));

        holder.generateButton.setOnClickListener(new ClickListener(holder, extData, 0));

        // Custom records always count as recent. Others are recent when createTime is within 24 h
        // (86,400,000 ms) of now, for example 3 h ago gives 10,800,000 < 86,400,000. A null
        // createTime is never recent.
        boolean recent;
        if (material.isZenviRen()) {
            recent = true;
        } else {
            recent = material.getCreateTime() != null && (System.currentTimeMillis() - material.getCreateTime()) < 24 * 60 * 60 * 1000L;
        }
        // Custom records show only the custom badge, so the recent flag computed above matters
        // only for non-custom ones.
        if (material.isZenviRen()) {
            // 自定义的
            holder.customLabel.setVisibility(View.VISIBLE);
            holder.recentLabel.setVisibility(View.GONE);
        } else {
            // 非自定义的
            holder.customLabel.setVisibility(View.GONE);
            holder.recentLabel.setVisibility(recent ? View.VISIBLE : View.GONE);
        }
        // getUsed is a boxed Boolean, and null is treated as not used.
        holder.usedLabel.setVisibility(material.getUsed() != null && material.getUsed() ? View.VISIBLE : View.GONE);
        boolean selected = this.selectedPosition == position;
        holder.cardBackground.setBackgroundResource(selected ? R.drawable.shape_00f4a0_06e5fc_conver_15 : R.drawable.shape_00_conver_15);
    }

    /**
     * Declares no methods of its own; it fixes the item-click contract to material records.
     */
    public interface MaterialActionListener extends ItemClickListener<DigitalMaterialListBean.RecordsBean> {
    }
}
