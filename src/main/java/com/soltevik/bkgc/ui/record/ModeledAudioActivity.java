/*
 * Shows the user's own recordings in a vertical list with pixel-converted spacing and starts
 * loading them once in onCreate through helper.listMyAudios with a callback bound to this
 * activity. The adapter's listener and itemClickListener are set to callback objects that hold
 * this activity and the codes 7 and 11.
 */
package com.soltevik.bkgc.ui.record;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.listeners.MultiCallbackDispatcher;

import app.util.StringUtils;

import app.ui.BaseActivity;
import app.ui.widget.SpacingItemDecoration;
import app.record.RecordListCallback;
import app.callback2.ActionCallback;

/**
 * 我的音频
 */
public class ModeledAudioActivity extends BaseActivity {
    public static final int DEFAULT_STATE = 0;
    public SmartRefreshLayout refreshLayout;
    public AudioListAdapter adapter;

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_my_audio);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modeled_audio);
        refreshLayout = findViewById(R.id.refreshlayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getSafeContext()));
        adapter = new AudioListAdapter();
        recyclerView.setAdapter(adapter);
        // Both spacing values are given in dp (20 and 15) and converted to pixels for the current
        // screen density.
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                StringUtils.dp2px(getSafeContext(), 20), StringUtils.dp2px(getSafeContext(), 15)));
        //加载录音列表
        helper.listMyAudios(new RecordListCallback(this));
        // Pulling to refresh only closes the refresh indicator; nothing is refetched, so the list
        // holds whatever the load started above delivered.
        refreshLayout.setOnRefreshListener(RefreshLayout::finishRefresh);
        adapter.listener = new ActionCallback(this, 7);

        adapter.itemClickListener = new MultiCallbackDispatcher(this, 11);
    }


}
