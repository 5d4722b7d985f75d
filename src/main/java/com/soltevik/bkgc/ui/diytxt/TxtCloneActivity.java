/*
 * Edits a custom text before it is saved. launch hands over the starting text as the "p_text"
 * extra. onCreate caps the input length from the saved subtitle config, fills the field and adds a
 * channel fragment where the user can pick ready-made text. A picked channel text arrives as event
 * 17 in onEvent and replaces what is in the field. The cancel and save buttons are handled by the
 * close and save action objects, which receive this activity.
 */
package com.soltevik.bkgc.ui.diytxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.entity.config.SubtitleConfigBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;

import app.zenviren.TxtCloneCloseAction;
import app.zenviren.TxtCloneSaveAction;
import app.annotation.TrackPage;
import app.ui.BaseActivity;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.event.MessageEvent;
import com.google.gson.Gson;

/**
 * 克隆文案界面
 */
@TrackPage
public class TxtCloneActivity extends BaseActivity {

    public EditText etZenviRen; // 自定义文案输入
    public TextView tvCancel, tvEnter; // 取消、保存

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_custom_txt);
    }

    /**
     * A null context returns without starting anything. A context that is not an Activity, such as
     * an application or service context, needs FLAG_ACTIVITY_NEW_TASK for startActivity to work.
     */
    public static void launch(Context activity, String txt) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, TxtCloneActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("p_text", txt);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clone_custom_txt);

        etZenviRen = findViewById(R.id.et_custom_txt);
        tvCancel = findViewById(R.id.tv_cancel);
        tvEnter = findViewById(R.id.tv_enter);

        // 加载默认配置
        ConfigManager configStore = new ConfigManager();
        SubtitleConfigBean config = (SubtitleConfigBean) configStore.getLastConfig(ConfigType.SUBTITLE_CONFIG);
        // 250 is the fallback when no subtitle config is stored or its custom count is null. A
        // stored count of 500 gives a 500-character filter and a hint showing 500.
        int textLen = 250;
        if (config != null && config.getVideo_custom_count() != null) {
            textLen = config.getVideo_custom_count();
        }
        etZenviRen.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLen)});
        etZenviRen.setHint(getSafeContext().getResources().getString(R.string.custom_max_len, textLen));

        // 加载渠道择选
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager restores the fragment itself, so replacing it
        // again would throw away that restored fragment.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.fl_content, new CloneCustomChannelFragment()).commit();
        }

        String txt = getIntent().getStringExtra("p_text");
        // This runs after the length filter is set, so a longer starting text is cut to textLen. A
        // missing extra leaves the field empty.
        etZenviRen.setText(txt);
        tvCancel.setOnClickListener(new TxtCloneCloseAction(this));
        tvEnter.setOnClickListener(new TxtCloneSaveAction(this));
    }

    @Override
    public final void onEvent(MessageEvent event) {
        int msgType = event.code;
        // 17：选中渠道文案
        if (msgType == 17) {
            Object msgObj = event.data;
            // Other event codes and data types are ignored. When there is no ext data, or Gson
            // yields null, the field keeps its current text.
            if (msgObj instanceof DigitalMaterialListBean.RecordsBean) {
                DigitalMaterialListBean.RecordsBean result = (DigitalMaterialListBean.RecordsBean) msgObj;
                String materialExtDataJson = result.getExtData();
                if (materialExtDataJson != null) {
                    Gson gson = new Gson();
                    MaterialDetailBean materialDetailInfo = gson.fromJson(materialExtDataJson, MaterialDetailBean.class);

                    if (materialDetailInfo != null) {
                        etZenviRen.setText(materialDetailInfo.getContent());
                    }
                }
            }
        }
    }

}
