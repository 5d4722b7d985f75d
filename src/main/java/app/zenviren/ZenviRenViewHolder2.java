package app.zenviren;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;

import app.ui.BaseViewHolder;

/**
 * Row views for ZenviRenAdapter2. They are looked up once at creation, so binding does no view
 * searches.
 */
public final class ZenviRenViewHolder2 extends BaseViewHolder {
    
    public TextView contentText;
    
    public TextView copyButton;
    
    public ImageView isUsedIcon;
    
    public ZenviRenViewHolder2(View itemView) {
        super(itemView);
        this.isUsedIcon = (ImageView) findView(R.id.tv_isused);
        this.contentText = (TextView) findView(R.id.tv_text);
        this.copyButton = (TextView) findView(R.id.tv_copy);
    }
}
