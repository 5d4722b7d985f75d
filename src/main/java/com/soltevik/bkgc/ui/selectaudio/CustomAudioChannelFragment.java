/*
 * Builds the same kind of category tabs as AudioChannelFragment, but from the CUSTOM_CATEGORY_LIST
 * config, with each tab holding a CustomAudioListFragment. Tabs get 13 dp of horizontal padding,
 * and the label text is set to 16 sp when a tab is selected and to 15 sp when it is unselected, so
 * the selected tab reads larger. Arguments are read before super.onViewCreated, so humanId and
 * selectId are already set if the base class builds its channels during that call.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.ui.TabInfo;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.ChannelsFragment;
import com.soltevik.bkgc.entity.config.TxtVoiceCategoryConfigBean;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.config.ConfigManager;
import app.config.ConfigType;
import app.util.StringUtils;

/**
 * 音频列表
 */
public class CustomAudioChannelFragment extends ChannelsFragment {
    public int humanId;
    public long selectId;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // As in AudioChannelFragment, "p_id" here carries the human id, and selectId defaults
            // to -1 when absent.
            humanId = arguments.getInt("p_id");
            selectId = arguments.getLong("p_select_id", -1L);
        }
        super.onViewCreated(view, savedInstanceState);

        setScrollableTabMode();
    }

    @Override
    public final void configureTab(TabLayout.Tab tab, int position) {
        super.configureTab(tab, position);
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tv_tab = customView.findViewById(R.id.tv_tab);
        // Tabs get 13 dp of horizontal padding and no vertical padding; a tab without a custom
        // view is left unchanged.
        int padding = StringUtils.dp2px(getContext(), 13);
        tv_tab.setPadding(padding, 0, padding, 0);
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Only the label size changes on selection; a tab without a custom view is skipped.
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tv_tab = customView.findViewById(R.id.tv_tab);
        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Returning to 15 sp undoes the 16 sp set in onTabSelected, leaving only the selected tab
        // enlarged.
        View customView = tab.getCustomView();
        if (customView == null) {
            return;
        }
        TextView tv_tab = customView.findViewById(R.id.tv_tab);
        tv_tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
    }

    @Override
    public final List<TabInfo> getChannels() {
        TxtVoiceCategoryConfigBean configBean = (TxtVoiceCategoryConfigBean)
                new ConfigManager().getLastConfig(ConfigType.CUSTOM_CATEGORY_LIST);
        List<TxtVoiceCategoryConfigBean.CategoryConfigBean> voice = configBean.getVoice();
        List<TabInfo> channels = new ArrayList<>();
        // One tab per custom category in config order; each list fragment gets that category's id
        // together with the shared humanId and selectId.
        for (int i = 0, size = voice.size(); i < size; i++) {
            channels.add(new TabInfo(voice.get(i).getName(),
                    CustomAudioListFragment.newInstance(humanId, voice.get(i).getId(), selectId)));
        }
        return channels;
    }
}
