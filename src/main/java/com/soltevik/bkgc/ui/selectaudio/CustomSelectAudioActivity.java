/*
 * Picks which voice-selection screen to show for the custom categories and closes once a voice is
 * chosen. onCreate reads the channel and preselected voice ids from the intent. It then uses the
 * cached CUSTOM_CATEGORY_LIST config if there is one, or asks ConfigManager to load it.
 * showCategory puts either a category chooser or a single category's voice list into fl_content,
 * and onEvent finishes the activity on event code 4.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.entity.config.TxtVoiceCategoryConfigBean;

import app.config.ConfigManager;
import app.config.ConfigType;
import app.zenviren.CallbackDispatcher;
import app.event.MessageEvent;
import app.annotation.TrackPage;
import app.ui.BaseActivity;

import java.util.List;

@TrackPage
public class CustomSelectAudioActivity extends BaseActivity {

    public ConfigManager configCache;

    public int channelId;
    public long selectId = -1L;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_frame);

        configCache = new ConfigManager();

        channelId = getIntent().getIntExtra("p_id", -1);
        selectId = getIntent().getLongExtra("p_select_id", -1L);

        TxtVoiceCategoryConfigBean config = (TxtVoiceCategoryConfigBean) configCache.getLastConfig(ConfigType.CUSTOM_CATEGORY_LIST);
        if (config != null) {
            showCategory(config.getVoice());
        } else {
            configCache.loadConfig(ConfigType.CUSTOM_CATEGORY_LIST,
                    new CallbackDispatcher(this, 10));
        }
    }

    /**
     * A list with exactly one entry goes straight to that category's voice list; any other size,
     * including an empty list, shows CustomAudioChannelFragment. For example, three categories
     * show the chooser, one category with id "a" opens the list for "a", and null data opens the
     * list with an empty category id.
     */
    public final void showCategory(List<TxtVoiceCategoryConfigBean.CategoryConfigBean> data) {
        String categoryId;
        FragmentManager fm;
        FragmentTransaction ft;

        if (data != null && data.size() != 1) {
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            Fragment fragment = new CustomAudioChannelFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("p_id", channelId);
            bundle.putLong("p_select_id", selectId);
            fragment.setArguments(bundle);
            ft.replace(R.id.fl_content, fragment);// 显示多个分类
            ft.commit();
        } else {
            categoryId = data != null ? data.get(0).getId() : "";
            fm = getSupportFragmentManager();
            ft = fm.beginTransaction();
            // channelId is passed as the fragment's humanType and is stored under its "p_human_id"
            // key.
            ft.replace(R.id.fl_content, CustomAudioListFragment.newInstance(channelId, categoryId, selectId));
            ft.commit();
        }
    }

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_select_audio);
    }

    @Override
    public final void onEvent(MessageEvent event) {
        // Code 4 is the code CustomAudioListFragment posts when a voice is tapped, so picking a
        // voice closes this picker.
        if (event.code == 4) {
            finish();
        }
    }
}
