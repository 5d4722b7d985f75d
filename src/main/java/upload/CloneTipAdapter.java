/*
 * List adapter that shows each tip string in its own row, built from the item_clone_tip layout.
 */
package upload;

import android.view.View;
import android.view.ViewGroup;

import android.view.LayoutInflater;

import com.soltevik.bkgc.R;

import app.ui.BaseListAdapter;

public final class CloneTipAdapter extends BaseListAdapter<String, TipViewHolder> {
    @Override
    public final TipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot set to false because the list attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clone_tip, parent, false);
        return new TipViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(TipViewHolder holder, int position) {
        holder.textView.setText(this.items.get(position));
    }
}
