/*
 * Placeholder view for empty or error states. It inflates its layout into itself and exposes the
 * error icon and text so callers can set them.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;

public class EmptyView extends FrameLayout {
    public ImageView errorIcon;
    public TextView errorText;

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        View.inflate(context, R.layout.layout_empty, this);
        errorIcon = findViewById(R.id.iv_error);
        errorText = findViewById(R.id.tv_error);
    }
}
