/*
 * Row holder that finds its tip TextView once, when the holder is created.
 */
package upload;

import android.view.View;
import android.widget.TextView;

import com.soltevik.bkgc.R;

import app.ui.BaseViewHolder;

public final class TipViewHolder extends BaseViewHolder {
    /**
     * Field initializers run after super(view), so findView can already use the view passed to the
     * constructor.
     */
    public TextView textView = (TextView) findView(R.id.tv_text);

    public TipViewHolder(View view) {
        super(view);
    }
}
