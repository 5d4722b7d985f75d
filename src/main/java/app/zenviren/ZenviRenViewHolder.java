package app.zenviren;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;

import app.ui.BaseViewHolder;

/**
 * Holds the row views. At construction the button label is set and the used icon is hidden, so
 * both hold for every row this holder serves.
 */
public final class ZenviRenViewHolder extends BaseViewHolder {
    public ImageView usedIcon;
    public TextView textView;
    public TextView copyButton;

    public ZenviRenViewHolder(View itemView) {
        super(itemView);
        usedIcon = findView(R.id.tv_isused);
        textView = findView(R.id.tv_text);
        copyButton = findView(R.id.tv_copy);

        copyButton.setText("使用");

        usedIcon.setVisibility(View.GONE);
    }
}
