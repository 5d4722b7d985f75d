/*
 * Pages the voice materials of one category for one human id into a DigitalMaterialAdapter,
 * highlighting the item whose id equals selectId. The first page loads when the view is created,
 * and later pages come from load-more, since pull-to-refresh and automatic load-more are both
 * turned off. Preview playback through the shared MusicPlayer is stopped when the fragment pauses,
 * its view is destroyed, or it is hidden while a row is selected, and in the pause and hidden
 * cases the adapter selection is reset to -1.
 */
package com.soltevik.bkgc.ui.selectaudio;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;
import com.soltevik.bkgc.util.RecyclerUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.listeners.MultiCallbackDispatcher;
import app.event.EventBus;
import app.event.MessageEvent;

import java.util.List;

import app.cache.CryptoUtil;

import app.util.StringUtils;
import app.api.ApiCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.ui.widget.SpacingItemDecoration;

/**
 * 音频列表
 */
public class AudioListFragment extends BaseFragment {
    public static final int DEFAULT_STATE = 0;
    public String categoryId;
    public int humanId;
    /**
     * 默认传-1
     */
    public long selectId = -1L;
    public SmartRefreshLayout refreshLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_audio_list;
    }

    /**
     * Next page to request: starts at 1, goes back to 1 on refresh and advances only when a page
     * returns records.
     */
    public int page = 1;
    public DigitalMaterialAdapter adapter;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshlayout);

        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new DigitalMaterialAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, StringUtils.dp2px(getContext(), 15)));
        RecyclerUtil.disableItemAnimations(recyclerView);

        // Arguments must be read before loadData, because the request uses categoryId and humanId;
        // categoryId defaults to an empty string.
        Bundle arguments = getArguments();
        if (arguments != null) {
            categoryId = arguments.getString("p_id", "");
            humanId = arguments.getInt("p_human_id");
            selectId = arguments.getLong("p_select_id", -1L);
        }
        loadData(true, false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                loadData(true, true);
            }

            @Override
            public void onLoadMore(RefreshLayout layout) {
                loadData(false, true);
            }
        });
        // With refresh disabled and auto load-more off, more items load only when the user
        // explicitly pulls up at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        // The request above is asynchronous, so notifyDataSetChanged redraws any rows already
        // present with the selected id highlighted.
        adapter.selectedId = selectId;
        adapter.notifyDataSetChanged();
        // Choosing a voice posts event 4 with it; the voice pickers and GenerateActivity hear it.
        adapter.itemClickListener = (item, position) -> EventBus.getInstance().post(new MessageEvent(4, item));
        adapter.listener = new MultiCallbackDispatcher(this, 13);
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The adapter null check covers calls to setUserVisibleHint that arrive before
        // onViewCreated; hiding a tab with a selected row stops the shared player so its preview
        // does not keep playing in another tab.
        if (!isVisibleToUser && adapter != null && adapter.selectedPosition >= 0) {
            adapter.setSelectedPosition(-1);
            MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
        }
    }

    /**
     * Packs the category id under "p_id", the human id under "p_human_id" and the selected id
     * under "p_select_id", the keys onViewCreated reads back.
     */
    public static AudioListFragment newInstance(int humanId, String id, long selectId) {
        AudioListFragment fragment = new AudioListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("p_id", id);
        bundle.putInt("p_human_id", humanId);
        bundle.putLong("p_select_id", selectId);
        fragment.setArguments(bundle);
        return fragment;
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
        adapter.setSelectedPosition(-1);
    }

    /**
     * 分页加载音频列表
     */
    public final void loadData(boolean refresh, final boolean showToast) {
        // A refresh restarts at page 1 and replaces the items; otherwise the page's records are
        // appended.
        if (refresh) {
            page = 1;
        }
        helper.listDigitalMaterialsDefault(page, humanId, "voice", categoryId, new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                DigitalMaterialListBean data = (DigitalMaterialListBean) ((BaseResponseBean) response).getData();
                List<DigitalMaterialListBean.RecordsBean> records = data.getRecords();
                if (refresh) {
                    adapter.setItems(records);
                } else {
                    adapter.addItems(records);
                }
                // An empty page leaves page unchanged, so the next load-more asks for the same
                // page again.
                if (!records.isEmpty()) {
                    ++page;
                }
                // The flag is true once the adapter holds data.getTotal() items or the page came
                // back empty, e.g. total 25 in pages of 10 turns true after the third page brings
                // the count to 25.
                CryptoUtil.finishRefresh(refreshLayout, adapter.getItemCount() == data.getTotal() || records.isEmpty());
            }

            @Override
            public void onError(String error, int errorCode) {
                // The initial load passes showToast false, so a failure there shows no message and
                // only closes the refresh state.
                if (showToast) {
                    ToastUtils.showToast(getContext(), error);
                }
                CryptoUtil.finishRefresh(refreshLayout, false);
            }
        });
    }
}
