/*
 * Shows the uploaded custom digital-human photos in a list. Each row loads its cover and marks the
 * row whose index equals selectedPosition. It also shows or hides its delete icon from the single
 * showCheck flag. setShowCheck changes that flag and rebinds every row at once. Row clicks go to a
 * UseClickListener built with this adapter, the item, its position and the code 4.
 */
package app.photo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.generate.internal.UseClickListener;
import app.media.ImageUtils;
import app.pay.AvatarHolder;
import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.request.CreateCustomAiVideoParams;

/**
 * 定制数字人图片列表的适配器实现类。
 * <ul>
 *   <li>展示数字人封面图；</li>
 *   <li>选中项显示选中标记；</li>
 *   <li>可切换删除按钮的显示。</li>
 * </ul>
 */
public final class CustomPhotoAdapter extends BaseListAdapter<CreateCustomAiVideoParams, AvatarHolder> {

    /**
     * 当前选中项的位置索引，从 0 开始。
     * 默认选中第一张图片。
     */
    public int selectedPosition = 0;

    /**
     * 当前是否显示删除按钮，默认 {@code false}。
     */
    public Boolean showCheck = Boolean.FALSE;

    @Override

    public final AvatarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AvatarHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_custom_photo, parent, false));
    }

    @Override

    public final void onBindViewHolder(AvatarHolder holder, int position) {
        AvatarHolder avatarHolder = (AvatarHolder) holder;
        CreateCustomAiVideoParams data = items.get(position);

        ImageUtils.loadImageScaled(avatarHolder.avatar, data.getPlatformCoverUrl(), 0, 0);
        // A new listener is made on each bind, so a recycled row always reports the position it is
        // bound to now.
        avatarHolder.itemView.setOnClickListener(new UseClickListener(this, data, position, 4));

        // At most one row carries the mark. With the default 0 the first photo starts marked, and
        // an index past the end of the list marks none.
        if (position == selectedPosition) {
            avatarHolder.selectMark.setVisibility(View.VISIBLE);
        } else {
            avatarHolder.selectMark.setVisibility(View.GONE);
        }
        // showCheck is unboxed here, so it must not be null when rows bind.
        if (showCheck) {
            avatarHolder.deleteIcon.setVisibility(View.VISIBLE);
        } else {
            avatarHolder.deleteIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置是否显示删除按钮。
     *
     * @param showCheck {@code true} 显示删除按钮；{@code false} 隐藏删除按钮
     */
    public final void setShowCheck(Boolean showCheck) {
        this.showCheck = showCheck;
        // The flag applies to every row, so the whole list is rebound rather than a single item.
        notifyDataSetChanged();
    }
}
