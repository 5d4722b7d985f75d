/*
 * Sets up the voice-upload screen: it finds its views, fills a tip list, shows either the record
 * area or the clone area depending on the task id, and attaches click listeners to the buttons.
 * Tips come from the last CLONE_TXT config when its up_audio_tips list is non-empty, otherwise
 * from four built-in tips. onActivityResult only reacts to request code 1 with a successful result
 * and a non-null Intent.
 */
package com.soltevik.bkgc.ui.clone.voice;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.VoiceTipAdapter;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.config.CloneTxtConfigBean;

import app.config.ConfigManager;
import app.config.ConfigType;

import app.ui.widget.SpacingItemDecoration;
import app.util.StringUtils;

import uploadlistener.EmptyClickListener;
import uploadlistener.ManagerClickListener;
import uploadlistener.UploadClickListener;
import uploadlistener.RecordClickListener;

import java.util.Arrays;
import java.util.List;

public class UploadVoiceFragment extends BaseFragment{

    public static final int DEFAULT_INDEX = 0;

    public RelativeLayout slot_record;
    public RelativeLayout slot_clone;
    public TextView tv_upload;
    public TextView tv_next;
    public ImageView iv_record;
    public TextView tv_manager;
    public ImageView iv_play;

    /**
     * Stays null when g is null; otherwise it holds the value stored under p_taskid, with -1
     * passed as the fallback for a missing key.
     */
    public Long taskId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_clone_voice;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (g != null) {
            taskId = g.getLong("p_taskid",-1);
        }

        tv_upload = view.findViewById(R.id.tv_upload);
        tv_next = view.findViewById(R.id.tv_next);
        iv_record = view.findViewById(R.id.iv_record);
        RelativeLayout slot_manager = view.findViewById(R.id.slot_manager);
        tv_manager = view.findViewById(R.id.tv_manager);
        TextView tv_voice_name = view.findViewById(R.id.tv_voice_name);
        iv_play = view.findViewById(R.id.iv_play);
        slot_record = view.findViewById(R.id.slot_record);
        slot_clone =  view.findViewById(R.id.slot_clone);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(l()));
        VoiceTipAdapter voiceTipAdapter = new VoiceTipAdapter();
        recyclerView.setAdapter(voiceTipAdapter);

        // The cast assumes getLastConfig returns a CloneTxtConfigBean for CLONE_TXT; a null
        // config, a null tip list or an empty tip list all fall through to the built-in tips.
        CloneTxtConfigBean config = (CloneTxtConfigBean) new ConfigManager().getLastConfig(ConfigType.CLONE_TXT);
        List<String> list = null;

        // 未配置提示时使用默认提示
        if (config != null && config.getUp_audio_tips()!=null && !config.getUp_audio_tips().isEmpty()) {
            list = config.getUp_audio_tips();
        } else {
            // Arrays.asList returns a fixed-size list, so adding to or removing from this default
            // tip list would throw.
            list = Arrays.asList(
                    "需在安静的环境下录制2分钟的音频",
                    "需与麦克风保持30cm的距离最佳",
                    "录制时需声音洪亮，咬字清晰",
                    "录制声音的语气语调决定克隆人的语调"
            );
        }

        voiceTipAdapter.setData(list);
        // Spacings of 0 dp and 10 dp are converted to pixels for the current context before the
        // decoration is built.
        recyclerView.addItemDecoration(new SpacingItemDecoration(StringUtils.dp2px(l(),0),StringUtils.dp2px(l(),10)));

        // 已有任务时显示克隆区域，否则显示录制区域
        if(taskId != null && taskId > 0){
            slot_clone.setVisibility(View.VISIBLE);
            slot_record.setVisibility(View.GONE);
        }else {
            slot_record.setVisibility(View.VISIBLE);
            slot_clone.setVisibility(View.GONE);
        }

        tv_manager.setOnClickListener(new ManagerClickListener());

        iv_play.setOnClickListener(new EmptyClickListener());

        tv_upload.setOnClickListener(new UploadClickListener(UploadVoiceFragment.this));

        tv_next.setOnClickListener(new EmptyClickListener());

        iv_record.setOnClickListener(new RecordClickListener(UploadVoiceFragment.this));

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so cancelled results, other request codes and a null Intent
        // are ignored.
        if(requestCode ==1 && resultCode == -1 && data!=null){
            Uri uri = data.getData();
            if (uri != null) {
                uri.getPath();
            }
        }
    }
}
