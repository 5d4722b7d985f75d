package app.zenviren;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;

import app.ui.BaseListAdapter;

public final class ZenviRenAdapter2 extends BaseListAdapter {
    
    /**
     * A new CopyTxtClickListener is set on every bind because holders are recycled, and an old one
     * would copy a previous row's text.
     */
    public @Override void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ZenviRenViewHolder2 holder = (ZenviRenViewHolder2)viewHolder;
        AddZenviRenResultBean bean = (AddZenviRenResultBean)this.items.get(position);
        holder.copyButton.setOnClickListener(new CopyTxtClickListener(holder, bean));
        holder.contentText.setText(bean.getContent());
        // 0 and 8 are View.VISIBLE and View.GONE, so unused rows give the icon no space.
        holder.isUsedIcon.setVisibility(bean.isUsed() ? 0 : 8);
    }
    
    public @Override RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = androidx.activity.result.c_2.a(parent, R.layout.item_recy_custom_txt, parent, false);
        return new ZenviRenViewHolder2(itemView);
    }
}
