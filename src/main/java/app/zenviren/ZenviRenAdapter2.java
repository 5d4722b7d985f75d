/*
 * Binds AddZenviRenResultBean rows into item_recy_custom_txt views held by ZenviRenViewHolder2.
 * Each row shows its text, a used marker and a copy button.
 */
package app.zenviren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;

import app.ui.BaseListAdapter;

public final class ZenviRenAdapter2 extends BaseListAdapter<AddZenviRenResultBean, ZenviRenViewHolder2> {
    
    public @Override void onBindViewHolder(ZenviRenViewHolder2 holder, int position) {
        AddZenviRenResultBean bean = this.items.get(position);
        // Rebinding replaces the listener, so a recycled row always copies its current bean.
        holder.copyButton.setOnClickListener(new CopyTxtClickListener(holder, bean));
        holder.contentText.setText(bean.getContent());
        // 0 and 8 are View.VISIBLE and View.GONE.
        holder.isUsedIcon.setVisibility(bean.isUsed() ? 0 : 8);
    }
    
    public @Override ZenviRenViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_custom_txt, parent, false);
        return new ZenviRenViewHolder2(itemView);
    }
}
