/*
 * Holds list data for RecyclerView adapters. getItemCount treats a null list as empty. setItems
 * replaces the list and addItems extends it, and both trigger a full notifyDataSetChanged.
 */
package app.ui;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView适配器基类
 */
public abstract class BaseListAdapter<D, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    public ItemClickListener<D> itemClickListener;
    /**
     * 适配器的数据
     */
    public List<D> items;

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    /**
     * 设置适配器的外围数组新的数据
     *
     * @param items 新的数据
     */
    public final void setItems(List<D> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 向原数据尾部添加指定数据
     *
     * @param items 要新增到尾部的数据
     */
    public final void addItems(List<D> items) {
        List<D> currentItems = this.items;
        if (currentItems == null) {
            this.items = items;
        } else {
            // Appends into the existing list object, so that list must be mutable, and the caller
            // that passed it to setItems sees the additions.
            currentItems.addAll(items);
        }
        notifyDataSetChanged();
    }
}
