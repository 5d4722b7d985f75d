/*
 * Screen for editing custom text before cloning, with a channel pager of text materials below the
 * input. start builds the Intent with the text and the digital ID. onCreate puts that text in the
 * input under a length limit from the SUBTITLE_CONFIG config and adds a
 * CloneCustomChannelFragment. When an event with code 17 carries a material record, onEvent
 * replaces the input with the content parsed from the record's JSON extra data and resets the app
 * bar offset.
 */
package com.soltevik.bkgc.ui.diytxt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentManager;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.entity.config.SubtitleConfigBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;
import com.google.android.material.appbar.AppBarLayout;

import app.config.ConfigManager;
import app.config.ConfigType;

import app.zenviren.ZenviRenCloneCloseAction;
import app.zenviren.ZenviRenCloneSaveAction;

import app.event.MessageEvent;

import com.google.gson.Gson;

import app.annotation.TrackPage;

import app.ui.BaseActivity;

@TrackPage
public class ZenviRenCloneActivity extends BaseActivity {

    public EditText inputEdit;
    public TextView cancelView, enterView;
    public AppBarLayout appBarLayout;

    /**
     * Taken from the "p_digital_id" extra and 0 when absent; it is not read anywhere in this
     * class.
     */
    public int digitalId;

    /**
     * Does nothing for a null context. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK, because Android requires one to start an activity from outside an
     * activity.
     */
    public static void start(Context context, String text, int digitalId) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ZenviRenCloneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("p_digital_id", digitalId);
        intent.putExtra("p_text", text);
        context.startActivity(intent);
    }

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_custom_txt);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clone_custom_txt);
        appBarLayout = findViewById(R.id.layout_appbar);
        inputEdit = findViewById(R.id.et_custom_txt);
        cancelView = findViewById(R.id.tv_cancel);
        enterView = findViewById(R.id.tv_enter);

        // The limit is 250 unless video_custom_count is set. Unlike ZenviRenActivity, digitalId
        // plays no part here.
        int maxLength = 250;
        SubtitleConfigBean configBean = (SubtitleConfigBean) new ConfigManager().getLastConfig(ConfigType.SUBTITLE_CONFIG);
        if (configBean != null && configBean.getVideo_custom_count() != null) {
            maxLength = configBean.getVideo_custom_count();
        }
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputEdit.setHint(getSafeContext().getResources().getString(R.string.custom_max_len, maxLength));

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            fragmentManager.beginTransaction().replace(R.id.fl_content, new CloneCustomChannelFragment()).commit();
        }

        String copy = getIntent().getStringExtra("p_text");
        digitalId = getIntent().getIntExtra("p_digital_id", 0);

        // setText passes through the length filter, so Intent text longer than the limit is cut to
        // it.
        inputEdit.setText(copy);

        cancelView.setOnClickListener(new ZenviRenCloneCloseAction(this));
        enterView.setOnClickListener(new ZenviRenCloneSaveAction(this));
    }

    @Override
    public final void onEvent(MessageEvent event) {
        if (event.code == 17
                && event.data instanceof DigitalMaterialListBean.RecordsBean) {
            DigitalMaterialListBean.RecordsBean item = (DigitalMaterialListBean.RecordsBean) event.data;
            String extData = item.getExtData();
            // Records with no extra data, or whose parsed content is empty, leave the input
            // unchanged.
            if (extData != null) {
                MaterialDetailBean detailBean = new Gson().fromJson(extData, MaterialDetailBean.class);
                if (detailBean != null && !TextUtils.isEmpty(detailBean.getContent())) {
                    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                    CoordinatorLayout.Behavior behavior = params.getBehavior();
                    if (behavior instanceof AppBarLayout.Behavior)
                        ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(0);
                    inputEdit.setText(detailBean.getContent());
                    // Setting the selection at the text length puts the cursor after the last
                    // character, ready for more typing.
                    Selection.setSelection(inputEdit.getText(), inputEdit.getText().toString().length());
                    inputEdit.requestFocus();
                }
            }
        }
    }
}
