package upload;

import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.c_2;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;

import app.ui.BaseListAdapter;

/**
 * Shows each entry of items as one tip row, using the item_clone_tip layout.
 */
public final class CloneTipAdapter extends BaseListAdapter {
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = c_2.a(parent, R.layout.item_clone_tip, parent, false);
        return new TipViewHolder(view);
    }

    /**
     * position indexes straight into items. Each item becomes the row text.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TipViewHolder) holder).textView.setText(this.items.get(position));
    }
}
