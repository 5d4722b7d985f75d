/*
 * Hosts two tabs of MusicFeedFragment for one figure id, the first with sex 2 and the second with
 * sex 1. onViewCreated reads figureId from the "p_id" argument, and getChannels passes it to both
 * feeds. onViewCreated then fixes the tab mode, wires the close button and sizes a status-bar
 * spacer. The tab callbacks grow the selected tab's text to 18sp and shrink the others to 17sp.
 */
package com.soltevik.bkgc.ui.selectmusicfigure;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.DialogClickListener;
import app.ui.TabInfo;
import app.util.StringUtils;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.ChannelsFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MusicChannelFragment extends ChannelsFragment {
    public int figureId;


    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // figureId must be set before getChannels runs, because each feed is created with it.
            // Without arguments it stays 0.
            figureId = args.getInt("p_id");
        }
        super.onViewCreated(view, savedInstanceState);
        // 1 is TabLayout.MODE_FIXED.
        tabLayout.setTabMode(1);
        view.findViewById(R.id.iv_close).setOnClickListener(new DialogClickListener(this, 12));
        View bar = view.findViewById(R.id.tv_bar);
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        // The tv_bar view becomes exactly as tall as the status bar and acts as a spacer.
        params.height = StringUtils.getStatusBarHeight(getContext());
        bar.setLayoutParams(params);
    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int position) {
        int padding;
        super.configureTab(tab, position);
        View tabView = tab.getCustomView();
        if (tabView == null) {
            return;
        }
        TextView textView = tabView.findViewById(R.id.tv_tab);
        int margin = StringUtils.dp2px(getContext(), 20);
        padding = StringUtils.dp2px(getContext(), 2);
        textView.setPadding(0, 0, 0, padding);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
        params.leftMargin = margin;
        params.rightMargin = margin;
        textView.setLayoutParams(params);
        // Tabs after the first start at 17sp, the unselected size; tab 0 keeps the size from its
        // layout.
        if (position != 0) {
            textView.setTextSize(2, 17.0f);
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView title = customView.findViewById(R.id.tv_tab);
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so these sizes are in scaled sp.
        title.setTextSize(2, 18.0f);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView title = customView.findViewById(R.id.tv_tab);
        title.setTextSize(2, 17.0f);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_channel_music;
    }

    @Override
    public final List<TabInfo> getChannels() {
        List<TabInfo> channels = new ArrayList<>();
        channels.add(new TabInfo("女性IP", MusicFeedFragment.newInstance(figureId, 2)));
        channels.add(new TabInfo("男性IP", MusicFeedFragment.newInstance(figureId, 1)));
        return channels;
    }

}
