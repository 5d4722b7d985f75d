/*
 * Shows the share sheet from the dialog_share layout and wires its four tap areas to four
 * different listener classes, each built with this dialog and its own action id. The callback
 * field is public for callers to set, but it isn't read in this class. DEFAULT_ACTION is fixed at
 * 0.
 */
package app.ui.share;

import android.content.Context;

import app.callback2.ClickHandler;
import app.listeners.DispatchingClickListener;
import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.ViewClickListener;
import app.ui.callbacks.OnClickRouter;

import com.soltevik.bkgc.R;

public final class ShareDialog extends BaseDialog {
   public static final int DEFAULT_ACTION;
   public Callback<Integer> callback;

   static {
      DEFAULT_ACTION = 0;
   }

   public ShareDialog(Context context) {
      super(context);
      // Action 13 of OnClickRouter only dismisses the dialog.
      this.findViewById(R.id.iv_close).setOnClickListener(new OnClickRouter(this, 13));
      this.findViewById(R.id.ll_share_wx).setOnClickListener(new ClickHandler(this, 17));
      this.findViewById(R.id.ll_share_dy).setOnClickListener(new DispatchingClickListener(this, 19));
      this.findViewById(R.id.ll_share_ks).setOnClickListener(new ViewClickListener(this, 18));
   }

   @Override
   public final int getLayoutId() {
      return R.layout.dialog_share;
   }
}
