/*
 * Row view with an icon, a title and right-side text, inflated from one layout. setIconAndTitle
 * fills the first two, and callers set rightText directly.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltevik.bkgc.R;

/**
 * 样式实现
 */
public class MineItemView extends FrameLayout {
	public ImageView iconView;
	public TextView titleText;
	public TextView rightText;

	public MineItemView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		LayoutInflater.from(getContext()).inflate(R.layout.item_mine, this, true);

		iconView = findViewById(R.id.iv_icon);
		titleText = findViewById(R.id.tv_title);
		rightText = findViewById(R.id.tv_right);

	}

	/**
	 * icon is a drawable resource id.
	 */
	public final void setIconAndTitle(int icon, String title) {
		iconView.setImageResource(icon);
		titleText.setText(title);
	}

}
