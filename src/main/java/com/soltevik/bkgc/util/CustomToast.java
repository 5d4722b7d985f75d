/*
 * A Toast whose two setText overloads write straight into getView() cast to TextView, so a
 * TextView must be set as the view before either is called.
 */
package com.soltevik.bkgc.util;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

public final class CustomToast extends Toast {

    public CustomToast(Context context) {
        super(context);
    }

    @Override
    public void setText(int s) {
        ((TextView)getView()).setText(s);
    }

    @Override
    public void setText(CharSequence s) {
        ((TextView)getView()).setText(s);
    }
}
