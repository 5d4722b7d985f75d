/*
 * Chooses the voice-selection screen for the regular categories and closes once a voice is chosen.
 * onCreate reads the channel and preselected voice ids from the intent. It then shows the cached
 * CATEGORY_LIST config at once, or asks ConfigManager to load it. showCategory fills fl_content
 * with either AudioChannelFragment or an AudioListFragment for a single category, passing the same
 * ids on. onEvent finishes the activity on event code 4.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.buy.CallbackDispatcher;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.event.MessageEvent;
import app.annotation.TrackPage;
import app.ui.BaseActivity;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.entity.config.TxtVoiceCategoryConfigBean;

import java.util.List;

/**
 * Description: 选择音频页面
 */
@TrackPage
public class SelectAudioActivity extends BaseActivity {

    public ConfigManager configCache;

    public int channelId;
    public long selectId = -1L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        configCache = new ConfigManager();

        channelId = getIntent().getIntExtra("p_id", -1);
        // -1 is the default when no voice is preselected, and it is passed unchanged to whichever
        // fragment is shown.
        selectId = getIntent().getLongExtra("p_select_id", -1L);

        TxtVoiceCategoryConfigBean config = (TxtVoiceCategoryConfigBean) configCache.getLastConfig(ConfigType.CATEGORY_LIST);
        if (config != null) {
            showCategory(config.getVoice());
        } else {
            configCache.loadConfig(ConfigType.CATEGORY_LIST,
                    new CallbackDispatcher(this, 10));
        }
    }

    public final void showCategory(List<TxtVoiceCategoryConfigBean.CategoryConfigBean> data) {
        String categoryId;
        FragmentManager fm;
        FragmentTransaction ft;

        // An empty list has size 0, not 1, so it takes this branch too; only null data or exactly
        // one category reach the direct list.
        if (data != null && data.size() != 1) {
            // 显示多个分类
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            Fragment fragment = new AudioChannelFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("p_id", channelId);
            bundle.putLong("p_select_id", selectId);
            fragment.setArguments(bundle);
            // replace swaps out whatever fl_content holds, so a later call to showCategory does
            // not stack fragments.
            ft.replace(R.id.fl_content, fragment);
            ft.commit();
        } else {
            // 只有一个分类或没有分类时，直接显示音频列表
            categoryId = data != null ? data.get(0).getId() : "";

            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            ft.replace(R.id.fl_content, AudioListFragment.newInstance(channelId, categoryId, selectId));
            ft.commit();
        }
    }

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_select_audio);
    }

    @Override
    public final void onEvent(MessageEvent event) {
        if (event.code == 4) {
            finish();
        }
    }

}
