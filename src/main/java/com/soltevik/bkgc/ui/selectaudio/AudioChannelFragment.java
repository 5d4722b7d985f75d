/*
 * Builds one tab per voice category from the last CATEGORY_LIST config; each tab holds an
 * AudioListFragment for that category that receives the humanId and selectId this fragment reads
 * from its arguments. Arguments are read before super.onViewCreated, so the fields are already set
 * if the base class builds its channels during that call.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.os.Bundle;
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
 * 选择配音----音频分类
 */
public class AudioChannelFragment extends ChannelsFragment {
    public int humanId;
    public long selectId;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Here "p_id" carries the human id, whereas AudioListFragment uses "p_id" for the
            // category id; selectId defaults to -1 when absent.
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
        // Tabs get 10 dp of horizontal padding and no vertical padding; a tab without a custom
        // view keeps its default look.
        int padding = StringUtils.dp2px(getContext(), 10);
        tv_tab.setPadding(padding, 0, padding, 0);
    }

    @Override
    public final List<TabInfo> getChannels() {
        TxtVoiceCategoryConfigBean configBean = (TxtVoiceCategoryConfigBean)
                new ConfigManager().getLastConfig(ConfigType.CATEGORY_LIST);
        List<TxtVoiceCategoryConfigBean.CategoryConfigBean> voice = configBean.getVoice();
        List<TabInfo> channels = new ArrayList<>();
        // Tabs follow the order of the config's voice list, and each tab is given that category's
        // name and id.
        for (int i = 0, size = voice.size(); i < size; i++) {
            channels.add(new TabInfo(voice.get(i).getName(),
                    AudioListFragment.newInstance(humanId, voice.get(i).getId(), selectId)));
        }
        return channels;
    }
}
