package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.soltevik.bkgc.R;

/**
 * The one app-wide loading indicator: show(context, message) opens it (replacing one that is
 * open), dismiss() closes it. A null or empty message shows the spinner alone.
 */
public final class LoadingDialog {
    private static Dialog dialog;

    private LoadingDialog() {
    }

    public static void show(Context context, String message) {
        if (context == null) return;
        if (context instanceof Activity && ((Activity) context).isFinishing()) return;
        dismiss();
        Dialog loading = new Dialog(context, R.style.baseDialog);
        loading.setContentView(R.layout.dialog_loading);
        loading.setCancelable(false);
        loading.setCanceledOnTouchOutside(false);
        TextView messageView = loading.findViewById(R.id.tv_message);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
        dialog = loading;
        try {
            loading.show();
        } catch (RuntimeException e) {
            // The window of a context that is going away can no longer host the dialog.
            dialog = null;
        }
    }

    public static void dismiss() {
        Dialog current = dialog;
        dialog = null;
        if (current != null && current.isShowing()) {
            try {
                current.dismiss();
            } catch (RuntimeException ignored) {
                // The hosting activity is already gone.
            }
        }
    }

}
