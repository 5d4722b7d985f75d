package com.soltevik.bkgc.ui.selectaudio;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CustomVoiceBean;
import com.soltevik.bkgc.util.RecyclerUtil;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners.MultiCallbackDispatcher;
import app.cache.q_2;
import record.FragmentObserver;
import app.record.ItemClickListener;
import request.RequestHelper;
import utils.StringUtils;
import app.ui.widget.SpacingItemDecoration;
import x6.k;

public class CustomAudioListFragment extends BaseFragment {

    public String categoryId;

    public CustomVoiceAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    /**
     * -1 means no preselected voice. The value read from the arguments is copied into the
     * adapter's selectedId.
     */
    public long selectId = -1L;

    /**
     * The keys written here must match the ones read back in onViewCreated, or the fragment falls
     * back to its defaults.
     */
    public static CustomAudioListFragment newInstance(int humanType, String categoryId, long selectId) {
        CustomAudioListFragment fragment = new CustomAudioListFragment();
        Bundle args = new Bundle();
        args.putString("p_id", categoryId);
        args.putInt("p_human_id", humanType);
        args.putLong("p_select_id", selectId);
        fragment.b0(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_audio_list;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshlayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(k()));
        recyclerView.setAdapter(adapter = new CustomVoiceAdapter());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, StringUtils.dpToPx(k(), 15.0F)));
        RecyclerUtil.disableItemAnimations(recyclerView);

        // The arguments are read before the request below because categoryId is its only
        // parameter. A missing "p_id" requests with an empty string.
        Bundle bundle = g;
        if (bundle != null) {
            categoryId = bundle.getString("p_id", "");
            bundle.getInt("p_human_id");
            selectId = bundle.getLong("p_select_id", -1L);
        }
        // 请求自定义音频列表：后台线程订阅，主线程回调
        RequestHelper requestHelper = helper;
        FragmentObserver observer = new FragmentObserver(this);
        x6.d_2<BaseResponseBean<ArrayList<CustomVoiceBean>>> source = requestHelper.api.listCustomVoices(categoryId);
        Objects.requireNonNull(source);
        k subscribeScheduler = n7.a_2.a;
        f7.h_2 subscribed = androidx.activity.result.c_2.b(source, subscribeScheduler, "scheduler is null", source, subscribeScheduler);
        y6.b_2 observeScheduler = y6.a_2.a;
        Objects.requireNonNull(observeScheduler, "scheduler == null");
        int bufferSize = x6.d_2.a;
        q_2.E0(bufferSize);
        new f7.c_2<>(subscribed, observeScheduler, bufferSize).d(observer);
        requestHelper.add(observer);

        // The highlight is matched by id during binding, so it applies to the rows whenever the
        // response fills the list.
        adapter.selectedId = selectId;
        adapter.notifyDataSetChanged();
        refreshLayout.y(false);
        refreshLayout.B = false;

        adapter.itemClickListener = ItemClickListener.DEFAULT;
        adapter.listener = new MultiCallbackDispatcher(this, 14);
    }

    @Override
    public final void g0(boolean isVisibleToUser) {
        super.g0(isVisibleToUser);
        // selectedPosition >= 0 marks a row shown as playing. The player is stopped only when
        // something is actually playing.
        if (!isVisibleToUser) {// 离开当前页面,停止播放
            if (adapter != null && adapter.selectedPosition >= 0) {
                adapter.setSelectedPosition(-1);
                MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
            }
        }
    }

    @Override
    public final void E() {
        // Playback is stopped here too, so sound does not outlive this page.
        super.E();
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
    }

    @Override
    public final void J() {
        // Resetting the position also turns the playing row back to the play icon.
        super.J();
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
        adapter.setSelectedPosition(-1);
    }
}
