package app.buy;

import android.view.View;
import android.view.ViewGroup;

import android.view.LayoutInflater;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.BaseListAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.util.TextUtil;

/**
 * Binds products into item_buy rows showing price, description and count, highlighting the row at
 * selectedPosition. A tap only reports the bean and position to itemClickListener; moving the
 * highlight is left to that listener.
 */
public final class ProductAdapter extends BaseListAdapter<ProductBean, ProductViewHolder> {
    /**
     * -1 highlights no row; ProductListCallback sets 0 after loading, and PayAction reads this
     * index to pick the product to buy.
     */
    public int selectedPosition = -1;

    @Override
    public final ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_buy, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ProductViewHolder viewHolder, int position) {
        ProductViewHolder holder = (ProductViewHolder) viewHolder;
        ProductBean bean = items.get(position);
        holder.priceText.setText(TextUtil.formatYuan(bean.getPrice()));
        holder.timeText.setText(bean.getDescription());
        holder.coinText.setText(String.valueOf(bean.getCount()));
        // Only the row whose position equals selectedPosition gets the credit background; all
        // others get the plain rounded shape.
        boolean selected = position == selectedPosition;
        if (selected) {
            holder.contentLayout.setBackgroundResource(R.mipmap.bg_item_credit);
        } else {
            holder.contentLayout.setBackgroundResource(R.drawable.shape_10_ff_corner_10);
        }
        // The click handler captures the bean and position at bind time; with no listener set the
        // tap is ignored.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean, position);
            }
        });
    }
}
