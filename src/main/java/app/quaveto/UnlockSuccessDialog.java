/*
 * Dialog on dialog_unlock_success that shows an image from a URL with 15dp rounded corners and
 * wires its close and start buttons to listeners built from this dialog.
 */
package app.quaveto;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.listeners.DispatchingClickListener;
import app.media.ImageUtils;
import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.ViewClickListener;
import app.util.StringUtils;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.util.StatusBarUtils;

public final class UnlockSuccessDialog extends BaseDialog {
    public static final int DEFAULT_FLAG = 0;

    public ImageView closeButton;
    public ImageView coverView;
    public TextView startButton;

    /**
     * Set by the caller after construction; UnlockCallback assigns it before calling show.
     */
    public Callback<Boolean> listener;

    public UnlockSuccessDialog(Context context, String imageUrl) {
        super(context);
        closeButton = findViewById(R.id.iv_close);
        coverView = findViewById(R.id.iv_cover);
        startButton = findViewById(R.id.tv_start);

        ImageUtils.loadImageScaled(coverView, imageUrl, 0, 0);
        // The radius is applied here on the view, which is why the loader above gets 0.
        StatusBarUtils.setRoundCorner(coverView, StringUtils.dp2px(getContext(), 15.0F));

        // Each button gets its own listener object built from this dialog and a distinct integer,
        // 15 for close and 12 for start.
        closeButton.setOnClickListener(new DispatchingClickListener(this, 15));
        startButton.setOnClickListener(new ViewClickListener(this, 12));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.dialog_unlock_success;
    }
}
