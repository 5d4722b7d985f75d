/*
 * Lists the voices of one custom category in a single page and lets the user pick one.
 * onViewCreated reads the category and preselected voice ids from the arguments packed by
 * newInstance, requests the voices and hands them to CustomVoiceAdapter. Tapping a row posts a
 * MessageEvent with code 4 and the tapped voice. The shared MusicPlayer instance is stopped when
 * the page is paused or its view is destroyed, and also when the page is hidden while a row shows
 * the pause icon.
 */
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
import api.DigitalHumanRepository;
import app.api.ApiCallback;
import app.event.EventBus;
import app.event.MessageEvent;
import app.rx.SchedulerTransformer;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

public class CustomAudioListFragment extends BaseFragment {

    public String categoryId;

    public CustomVoiceAdapter adapter;
    public SmartRefreshLayout refreshLayout;

    public long selectId = -1L;

    public static CustomAudioListFragment newInstance(int humanType, String categoryId, long selectId) {
        CustomAudioListFragment fragment = new CustomAudioListFragment();
        Bundle args = new Bundle();
        args.putString("p_id", categoryId);
        args.putInt("p_human_id", humanType);
        args.putLong("p_select_id", selectId);
        fragment.setArguments(args);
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
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter = new CustomVoiceAdapter());
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, StringUtils.dp2px(getContext(), 15.0F)));
        RecyclerUtil.disableItemAnimations(recyclerView);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing arguments leave categoryId empty and selectId at -1, so no row is
            // highlighted unless a voice's id is -1.
            categoryId = bundle.getString("p_id", "");
            selectId = bundle.getLong("p_select_id", -1L);
        }
        // 请求自定义音频列表：后台线程订阅，主线程回调
        DigitalHumanRepository requestHelper = helper;
        // The voices of the category fill the list in one page.
        ApiCallback<BaseResponseBean<ArrayList<CustomVoiceBean>>> observer = new ApiCallback<BaseResponseBean<ArrayList<CustomVoiceBean>>>() {
            @Override
            public void onSuccess(BaseResponseBean<ArrayList<CustomVoiceBean>> response) {
                adapter.setItems(response.getData());
            }
        };
        requestHelper.api.getVoiceInfoList(categoryId).compose(new SchedulerTransformer<>()).subscribe(observer);
        requestHelper.addSubscription(observer);

        // Setting this before the voices arrive still works: onBindViewHolder compares each bean's
        // id with selectedId at bind time, so rows bound after setItems pick up the highlight.
        adapter.selectedId = selectId;
        adapter.notifyDataSetChanged();
        // The whole category comes back in one response, so pull-to-refresh and load-more are both
        // turned off.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        // Choosing a voice posts event 4 with it; the voice pickers and CustomPhotoDetailActivity hear it.
        adapter.itemClickListener = (item, position) -> EventBus.getInstance().post(new MessageEvent(4, item));
        adapter.listener = new MultiCallbackDispatcher(this, 14);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {// 离开当前页面,停止播放
            // setUserVisibleHint can run before onViewCreated, while adapter is still null. The
            // position check limits the reset and stop to the case where a row shows the pause
            // icon, and setSelectedPosition(-1) redraws that row with the play icon.
            if (adapter != null && adapter.selectedPosition >= 0) {
                adapter.setSelectedPosition(-1);
                MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
    }

    @Override
    public final void onPause() {
        super.onPause();
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
        // Clearing selectedPosition means the row that was playing shows the play icon again when
        // the page comes back.
        adapter.setSelectedPosition(-1);
    }
}
