package app.zenviren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.gson.adapter.JsonParser;
import app.ui.BaseListAdapter;
import app.ui.callbacks.OnClickRouter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;

public final class ZenviRenAdapter extends BaseListAdapter {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_custom_txt, parent, false);
        return new ZenviRenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ZenviRenViewHolder viewHolder = (ZenviRenViewHolder) holder;
        DigitalMaterialListBean.RecordsBean item = items.get(position);
        String extData = item.getExtData();
        // The displayed text comes from the JSON in extData, not from a field of the record. It is
        // parsed again on every bind.
        MaterialDetailBean content = new JsonParser().fromJson(extData, MaterialDetailBean.class);
        // Clicks go through OnClickRouter with kind 2 and carry the whole record, not the
        // position.
        viewHolder.copyButton.setOnClickListener(new OnClickRouter(item, 2));
        viewHolder.textView.setText(content.getContent());
    }
}
