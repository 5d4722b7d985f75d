/*
 * Copies a row's text to the clipboard using the holder's context, then confirms with a toast.
 * ZenviRenAdapter2 creates one listener per bind.
 */
package app.zenviren;

import android.view.View;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

public final class CopyTxtClickListener implements android.view.View.OnClickListener {
    
    public final AddZenviRenResultBean bean;
    
    public final ZenviRenViewHolder2 holder;
    
    public @Override void onClick(View v) {
        TextUtil.copyToClipboard(this.holder.context, this.bean.getContent());
        ToastUtils.showResToast(this.holder.context, R.string.copy_success);
    }
    
    public CopyTxtClickListener(ZenviRenViewHolder2 holder, AddZenviRenResultBean bean) {
        this.holder = holder;
        this.bean = bean;
    }
}
