package com.soltevik.bkgc.util;

import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.ColorInt;

/**
 * Foreground color span that can also draw the text in fake bold.
 * <pre>
 *  SpannableString sps = new SpannableString(&quot;test  ^_^ test&quot;);
 *
 *  BoldColorSpan span = new BoldColorSpan(0xff88cdc3, true);
 *  sps.setSpan(span, 6, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
 * </pre>
 */
class BoldColorSpan extends ForegroundColorSpan {

    private final boolean isBold;

    public BoldColorSpan(@ColorInt int color, boolean isBold) {
        super(color);
        this.isBold = isBold;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // This is set on every draw, so isBold false also clears any fake bold another span put on
        // the same paint.
        ds.setFakeBoldText(isBold);
    }

}
