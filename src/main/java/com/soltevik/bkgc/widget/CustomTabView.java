/*
 * Tab item view that switches its icon and label between a selected and an unselected look in
 * updateSelectedState, using icon resource ids the caller stores in the two public int fields
 * beforehand.
 */
package com.soltevik.bkgc.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevik.bkgc.R;

/**
 * 自定义Tab
 */
public class CustomTabView extends RelativeLayout {

    public ImageView iconView;
    public TextView tabText;
    public int selectedIconRes;
    public int unselectedIconRes;

    public CustomTabView(Context context) {
        super(context, null, 0);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_tab_item, this, true);
        iconView = findViewById(R.id.iv_icon);
        tabText = findViewById(R.id.tv_tab);

    }


	/**
	 * The text color always changes. A zero resource id leaves the current icon as it is, so a tab
	 * with no icons set still changes color.
	 */
	public final void updateSelectedState(boolean isSelect) {
		if (isSelect) {
			tabText.setTextColor(getContext().getResources().getColor(R.color.cx_01f1b5));
			if (selectedIconRes == 0) {
				return;
			}

			iconView.setImageResource(selectedIconRes);
		} else {
			tabText.setTextColor(getContext().getResources().getColor(R.color.cx_40_ff));
			if (unselectedIconRes == 0) {
				return;
			}
			iconView.setImageResource(unselectedIconRes);
		}
	}


}
