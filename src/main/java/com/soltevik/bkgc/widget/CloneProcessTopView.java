/*
 * Compound header view that inflates a fixed layout into itself and exposes the second and third
 * step icons, the two connector line icons and the second and third step labels as public fields,
 * so callers can restyle the progress steps directly.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;

public class CloneProcessTopView extends FrameLayout {

    public ImageView processIcon2;
    public ImageView processIcon3;
    public ImageView lineIcon1;
    public ImageView lineIcon2;
    public TextView processText2;
    public TextView processText3;

    public CloneProcessTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing true attaches the inflated layout to this FrameLayout, so the findViewById
        // lookups below can find its views.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_clone_process, this, true);

        processIcon2 = findViewById(R.id.iv_process_2);
        processIcon3 = findViewById(R.id.iv_process_3);

        lineIcon1 = findViewById(R.id.iv_line_1);
        lineIcon2 = findViewById(R.id.iv_line_2);

        processText2 = findViewById(R.id.tv_process_2);
        processText3 = findViewById(R.id.tv_process_3);
    }

}
