/*
 * Image view that scales its drawable evenly to cover the padded area and anchors it at the
 * top-left, so any overflow is cropped from the bottom or the right.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 图片按比例缩放铺满，从顶部裁剪
 */
public class TopCropImageView extends AppCompatImageView {

    public TopCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public final void onLayout(boolean change, int left, int top, int right, int bottom) {
        // With no drawable there is nothing to scale, so layout proceeds as usual.
        if (this.getDrawable() == null) {
            super.onLayout(change, left, top, right, bottom);
            return;
        }
        // The matrix only scales and never translates, which keeps the image pinned to the
        // top-left corner.
        Matrix matrix = getImageMatrix();
        float scale;
        int viewWidth = getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int viewHeight = getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int drawableWidth = this.getDrawable().getIntrinsicWidth();
        int drawableHeight = this.getDrawable().getIntrinsicHeight();
        // Cross-multiplying compares aspect ratios without dividing. A relatively wider image
        // scales to the height and overflows on the right; otherwise it scales to the width and
        // overflows at the bottom. Example: a 200x100 image in a 100x100 view gives 20000 > 10000,
        // so the scale is 1 and the right half is cropped.
        if (drawableWidth * viewHeight > drawableHeight * viewWidth) {
            scale = (float) viewHeight / (float) drawableHeight;
        } else {
            scale = (float) viewWidth / (float) drawableWidth;
        }
        matrix.setScale(scale, scale);
        setImageMatrix(matrix);
        super.onLayout(change, left, top, right, bottom);
    }

    @Override
    public final boolean setFrame(int left, int top, int right, int bottom) {
        return super.setFrame(left, top, right, bottom);

    }

}
