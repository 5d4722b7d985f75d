package app.zenviren;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;


import com.google.gson.Gson;
import app.ui.BaseListAdapter;
import app.ui.callbacks.OnClickRouter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;

/**
 * RecyclerView adapter for material records. Each row shows the content text parsed from the
 * record's JSON extra data, and its button gets an OnClickRouter of kind 2 bound to the record.
 */
public final class ZenviRenAdapter extends BaseListAdapter<DigitalMaterialListBean.RecordsBean, ZenviRenViewHolder> {

    @Override
    public ZenviRenViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recy_custom_txt, parent, false);
        return new ZenviRenViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZenviRenViewHolder viewHolder, int position) {
        DigitalMaterialListBean.RecordsBean item = items.get(position);
        String extData = item.getExtData();
        // Gson returns null for null or empty input, which leaves the row with no text; malformed
        // JSON throws during binding.
        MaterialDetailBean content = new Gson().fromJson(extData, MaterialDetailBean.class);
        viewHolder.copyButton.setOnClickListener(new OnClickRouter(item, 2));
        viewHolder.textView.setText(content == null ? null : content.getContent());
    }
}
