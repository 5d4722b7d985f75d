/*
 * Binds clone-video task records to grid cells inflated from item_recy_works. Each bind loads the
 * cover or a placeholder, formats the creation time, swaps in a fresh attach-state listener, and
 * sets which overlay, labels and buttons show according to the task status. For "init" tasks the
 * branch also uses headSeq, which the owning fragment writes after each page load, to show a queue
 * position. Click listeners are rebuilt on every bind with the current position, so they refer to
 * the bean now bound rather than one from a recycled row.
 */
package com.soltevik.bkgc.ui.home.work;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import actions.ItemActionListener;

import app.generate.internal.ClickListener;
import app.generate.internal.UseClickListener;

import app.media.ImageUtils;

import app.ui.BaseListAdapter;

import app.work.listeners.CloneTaskAttachListener;
import app.work.listeners.CloneWorkViewHolder;
import app.work.listeners.WorkItemClickListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CloneTaskAdapter extends BaseListAdapter<CloneVideoTaskDetailBean, CloneWorkViewHolder> {
    /**
     * Created lazily on the first bind and reused for every row after that; the pattern has second
     * precision and uses the default locale's formatting.
     */
    public SimpleDateFormat dateFormat;
    /**
     * Queue head sequence from the latest page response. -1 means unknown, and then "init" items
     * show the generic rendering text instead of a count.
     */
    public long headSeq = -1;
    /**
     * Set by CloneWorkFragment to a CloneFragmentCallback.
     */
    public CloneTaskCallback listener;

    @Override
    public final void onBindViewHolder(CloneWorkViewHolder viewHolder, int i) {
        CloneWorkViewHolder holder = viewHolder;
        CloneVideoTaskDetailBean bean = items.get(i);
        String coverUrl = bean.getVideoCoverUrl();
        // A null or empty cover URL falls back to the rounded placeholder drawable, which replaces
        // any image a recycled holder still shows.
        if (!TextUtils.isEmpty(coverUrl)) {
            ImageUtils.loadImageScaled(holder.coverImage, coverUrl, 0, 0);
        } else {
            holder.coverImage.setImageResource(R.drawable.shape_10_ff_corner_15);
        }
        holder.titleText.setText(bean.getText());
        TextView textView = holder.dateText;
        long createTime = bean.getCreateTime();
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        String str = dateFormat.format(new Date(createTime));
        textView.setText(str);
        // The current listener is kept in the view's tag so a recycled holder can drop the one
        // registered for its previous bean before adding the new one; without this step, listeners
        // would pile up on the same view.
        if (holder.loadingImage.getTag() instanceof View.OnAttachStateChangeListener) {
            View loadingImage = holder.loadingImage;
            loadingImage.removeOnAttachStateChangeListener((View.OnAttachStateChangeListener) loadingImage.getTag());
        }
        View.OnAttachStateChangeListener newListener = new CloneTaskAttachListener(bean, holder);
        holder.loadingImage.addOnAttachStateChangeListener(newListener);
        holder.loadingImage.setTag(newListener);
        Long seq = bean.getSeq();
        // Every status branch sets the visibility of all four views (generatingText, bgView,
        // cancelText and moreButton), because recycled holders keep the previous row's state. The
        // title overrides for "fail" and "draft" run after the bean text has been set above.
        if (TextUtils.equals("init", bean.getTaskStatus())) {
            holder.generatingText.setVisibility(View.VISIBLE);
            if (seq == null || headSeq == -1) {
                holder.generatingText.setText("视频渲染合成中...");
            } else {
                // Adding 10000 before taking the remainder keeps the result non-negative when seq
                // is only slightly behind headSeq. For example, seq 1207 and headSeq 1200 give
                // (10000 + 7) % 1000 = 7 tasks ahead.
                long delta = (10000 + seq - headSeq) % 1000;
                String info = String.format(Locale.CHINA, "前方排队任务%d个...", (int) delta);
                holder.generatingText.setText(info);
            }
            holder.bgView.setVisibility(View.VISIBLE);
            holder.cancelText.setVisibility(View.VISIBLE);
            holder.moreButton.setVisibility(View.GONE);
        } else if (TextUtils.equals("submit", bean.getTaskStatus())) {
            holder.generatingText.setVisibility(View.VISIBLE);
            holder.generatingText.setText("视频渲染合成中...");
            holder.bgView.setVisibility(View.VISIBLE);
            holder.cancelText.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.GONE);
        } else if (TextUtils.equals("ending", bean.getTaskStatus())) {
            holder.generatingText.setVisibility(View.GONE);
            holder.bgView.setVisibility(View.GONE);
            holder.cancelText.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals("fail", bean.getTaskStatus())) {
            holder.generatingText.setVisibility(View.GONE);
            holder.bgView.setVisibility(View.GONE);
            holder.cancelText.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.titleText.setText("视频生成失败");
        } else if (TextUtils.equals("draft", bean.getTaskStatus())) {
            holder.generatingText.setVisibility(View.GONE);
            holder.cancelText.setVisibility(View.GONE);
            holder.bgView.setVisibility(View.GONE);
            // Only drafts that carry a sequence number get the cancelled title; other drafts keep
            // their own text.
            if (seq != null) {
                holder.titleText.setText("已取消");
            }
            holder.moreButton.setVisibility(View.VISIBLE);
        } else {
            holder.generatingText.setVisibility(View.GONE);
            holder.cancelText.setVisibility(View.GONE);
            holder.bgView.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);
        }
        holder.moreButton.setOnClickListener(new UseClickListener(this, bean, i, 2));
        holder.copyText.setOnClickListener(new ClickListener(holder, bean, 1));
        // 取消按钮
        holder.cancelText.setOnClickListener(new WorkItemClickListener(this, bean, i, 0));
        holder.rootLayout.setOnClickListener(new ItemActionListener(this, bean, i, 1));
    }

    @Override
    public final CloneWorkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so RecyclerView attaches the view itself.
        final View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_works, parent, false);
        return new CloneWorkViewHolder(inflate);
    }

    /**
     * Declares no methods; it only gives a type to the adapter's listener field.
     */
    public interface CloneTaskCallback {
    }
}
