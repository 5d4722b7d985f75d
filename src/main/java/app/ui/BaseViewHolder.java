/*
 * Keeps the item view and its context, with shortcuts for finding child views and formatting
 * string resources.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View itemView;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
        this.itemView = itemView;
        context = itemView.getContext();
    }

    /**
     * 获取View
     *
     * @param id id
     * @return view
     */
    public final <T extends View> T findView(int id) {
        // The type parameter is unchecked; a mismatched target type fails with ClassCastException
        // at the caller's assignment.
        return itemView.findViewById(id);
    }

    /**
     * 获取String
     *
     * @param id     id
     * @param params 占位符参数
     * @return string
     */
    public final String getString(int id, Object... params) {
        return context.getString(id, params);
    }

}
