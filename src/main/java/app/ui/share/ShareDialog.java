package app.ui.share;

import android.content.Context;

import app.ui.BaseDialog;
import app.ui.Callback;

import com.soltevik.bkgc.R;

public final class ShareDialog extends BaseDialog {
   public static final int DEFAULT_ACTION;
   public Callback<Integer> callback;

   static {
      DEFAULT_ACTION = 0;
   }

   public ShareDialog(Context context) {
      super(context);
      // The close button uses OnClickRouter action 13, which only dismisses. Each share button has
      // its own listener and id.
      this.findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
      this.findViewById(R.id.ll_share_wx).setOnClickListener(v -> choose(1));
      this.findViewById(R.id.ll_share_dy).setOnClickListener(v -> choose(2));
      this.findViewById(R.id.ll_share_ks).setOnClickListener(v -> choose(3));
   }

   /**
    * Closes the sheet and reports the chosen target: 1 WeChat, 2 Douyin, 3 Kuaishou.
    */
   public final void choose(int target) {
      dismiss();
      if (callback != null) {
         callback.onResult(target);
      }
   }

   @Override
   public final int getLayoutId() {
      return R.layout.dialog_share;
   }
}
