/*
 * A price option card, inflated from layout_clone_price_select, that switches between a selected
 * and an unselected look. The constructor caches the root, the corner image, the price text and
 * four note rows. Callers then fill the public image fields and price text and call setSelect,
 * which swaps the image, the root background and each note's icon and weight. Each note row must
 * contain iv_icon and tv_text, because bindNote looks them up inside the view it is given.
 */
package com.soltevik.bkgc.widget.price;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevik.bkgc.R;

import app.media.ImageUtils;

public class ClonePriceSelectView extends RelativeLayout {


    /**
     * Drawable ids for the corner image. -1 means unset, and setSelect shows the image only when
     * both ids are above zero.
     */
    public int selectedImageRes = -1;
    public int unselectedImageRes = -1;
    /**
     * Optional remote images. When non-empty, each replaces its matching drawable id, but only
     * while both ids are set.
     */
    public String selectedImageUrl;
    public String unselectedImageUrl;
    public ImageView scaleImageView;
    public TextView priceText;
    public View note1, note2, note3, note4, rootLayout;

    public void setSelect(boolean select) {
        // Both ids must be positive even when URLs are given. For example, unselectedImageRes left
        // at -1 hides the image even if both URLs are filled.
        if (selectedImageRes > 0 && unselectedImageRes > 0) {
            scaleImageView.setVisibility(View.VISIBLE);
            if (select) {
                if (TextUtils.isEmpty(selectedImageUrl)) {
                    scaleImageView.setImageResource(selectedImageRes);
                } else ImageUtils.loadImageScaled(scaleImageView, selectedImageUrl,0,0);
            } else {
                if (TextUtils.isEmpty(unselectedImageUrl)) {
                    scaleImageView.setImageResource(unselectedImageRes);
                } else  {
                    ImageUtils.loadImageScaled(scaleImageView, unselectedImageUrl,0,0);
                }
            }
        } else {
            scaleImageView.setVisibility(View.GONE);
        }

        if (select) rootLayout.setBackgroundResource(R.drawable.bg_price_select);
        else rootLayout.setBackgroundResource(R.drawable.shape_04_00_conver_15);

        if (select) {
            rootLayout.setBackgroundResource(R.drawable.bg_price_select);
        } else {
            rootLayout.setBackgroundResource(R.drawable.shape_04_00_conver_15);
        }

        // Null text leaves each note's current label untouched, so only its icon and weight follow
        // the selection.
        bindNote(select, note1, null);
        bindNote(select, note2, null);
        bindNote(select, note3, null);
        bindNote(select, note4, null);

    }

    public ClonePriceSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Passing true attaches the layout to this view so the lookups below find its children.
        // setSelect assumes every one of them is non-null.
        LayoutInflater.from(context).inflate(R.layout.layout_clone_price_select, this, true);
        rootLayout = findViewById(R.id.rl_root);
        scaleImageView = (ImageView) findViewById(R.id.iv_scale);
        TextView unitView = (TextView) findViewById(R.id.tv_unit);
        priceText = (TextView) findViewById(R.id.tv_price);
        note1 = findViewById(R.id.note_1);
        note2 = findViewById(R.id.note_2);
        note3 = findViewById(R.id.note_3);
        note4 = findViewById(R.id.note_4);
    }

    /**
     * A selected note gets the _s icon and bold text, and an unselected one gets the _n icon and
     * normal text. The text replaces the label only when non-empty, so null or "" keeps the
     * current one.
     */
    public final void bindNote(boolean select, View view, String text) {
        ImageView iconView = view.findViewById(R.id.iv_icon);
        TextView contentView = view.findViewById(R.id.tv_text);
        int style;
        if (select) {
            iconView.setImageResource(R.mipmap.ic_price_note_s);
            style = Typeface.BOLD;
        } else {
            iconView.setImageResource(R.mipmap.ic_price_note_n);
            style = Typeface.NORMAL;
        }
        contentView.setTypeface(Typeface.defaultFromStyle(style));
        if (!TextUtils.isEmpty(text)) contentView.setText(text);
    }
}
