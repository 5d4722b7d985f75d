/*
 * Lists items of type faceFusionModel in a two-column grid for the user to pick from. start checks
 * and forwards the digital human id, figure id and source video URL, and onCreate builds the grid
 * around a VideoMusicAdapter given that source URL and loads the first page. Each loadMaterials
 * call fetches the next page, wrapping after the server's page count, and shows its items
 * shuffled. stopRefreshAnimation keeps the refresh spinner visible for at least 400 ms, and a
 * MessageEvent with code 5 closes the page.
 */
package com.soltevik.bkgc.ui.generate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import app.annotation.TrackPage;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.util.ToastUtils;

import app.event.MessageEvent;

import app.generate.internal.VideoMusicAdapter;

import java.util.Collections;
import java.util.List;

import app.listeners.DispatchingClickListener;
import app.listeners.MultiCallbackDispatcher;

import app.api.ApiCallback;

import app.ui.BaseActivity;
import app.ui.ViewClickListener;

import app.rx.SchedulerTransformer;
import app.util.StringUtils;

import app.ui.widget.SpacingItemDecoration;

/**
 * 选择视频页
 */
@TrackPage
public class SelectVideoActivity extends BaseActivity {
    public static final int INITIAL_INDEX = 0;

    public ImageView refreshIcon;

    public long figureId;
    public int digitalHumanId;
    public String sourceUrl;

    public VideoMusicAdapter adapter;

    /**
     * Last page number requested; 0 means the next load starts at page 1.
     */
    public int pageIndex = 0;
    /**
     * Read by stopRefreshAnimation as the moment the refresh spinner started.
     */
    public long lastRefreshTime = 0;

    /**
     * Silently does nothing for a null context, a non-positive digital human id or an empty video
     * URL, so the page is never opened without them.
     */
    public static void start(Context context, int digitalHumanId, Long figureId, String videoUrl) {
        if (context == null) {
            return;
        }
        if (digitalHumanId <= 0 || TextUtils.isEmpty(videoUrl)) {
            return;
        }
        Intent intent = new Intent(context, SelectVideoActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("p_d_id", digitalHumanId);
        intent.putExtra("p_url", videoUrl);
        intent.putExtra("p_figure_id", figureId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);

        Intent intent = getIntent();
        digitalHumanId = intent.getIntExtra("p_d_id", 0);
        figureId = intent.getLongExtra("p_figure_id", 0);
        sourceUrl = intent.getStringExtra("p_url");

        setupStatusBarSpace();

        refreshIcon = findViewById(R.id.iv_refresh_round);
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new VideoMusicAdapter(sourceUrl);
        recyclerView.setAdapter(adapter);

        // 15 dp and 7.5 dp converted to pixels for the grid's item decoration.
        int spacingDp = StringUtils.dp2px(getSafeContext(), 15);
        int paddingDp = StringUtils.dp2px(getSafeContext(), 7.5f);
        recyclerView.addItemDecoration(new SpacingItemDecoration(paddingDp, spacingDp));

        loadMaterials();

        findViewById(R.id.iv_back).setOnClickListener(new DispatchingClickListener(this, 3));
        findViewById(R.id.ll_refresh).setOnClickListener(new ViewClickListener(this, 4));

        adapter.itemClickListener = new MultiCallbackDispatcher(this, 4);
    }

    public void loadMaterials() {
        // The page counter advances before the request is sent, so it already names the page in
        // flight.
        final int nextIndex = pageIndex + 1;
        pageIndex = nextIndex;
        ApiCallback<BaseResponseBean<DigitalHumanImageListBean>> callback = new ApiCallback<BaseResponseBean<DigitalHumanImageListBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<DigitalHumanImageListBean> responseBean) {
                stopRefreshAnimation(SelectVideoActivity.this);

                DigitalHumanImageListBean data = responseBean.getData();
                List<DigitalHumanImageListBean.PageDataBean.RecordsBean> list = data.getPageData().getRecords();
                // An empty page returns early, leaving the counter advanced and the current items
                // in place.
                if (list == null || list.isEmpty()) {
                    return;
                }
                // Items are shuffled before display, so the same page shows in a new order each
                // time it is loaded.
                Collections.shuffle(list);
                adapter.setItems(list);

                // After the last page the counter resets: with 3 pages, successive loads fetch
                // pages 1, 2, 3, then 1 again.
                if (pageIndex == data.getPageData().getPages()) {
                    pageIndex = 0;
                }
            }

            @Override
            public void onError(String msg, int code) {
                stopRefreshAnimation(SelectVideoActivity.this);
                ToastUtils.showToast(getSafeContext(), msg);
            }
        };
        // Requests 20 items of type faceFusionModel for the given page number.
        helper.api.getDigitalHumanImagePage(nextIndex, "faceFusionModel", null, 20).compose(new SchedulerTransformer<>()).subscribe(callback);
        helper.addSubscription(callback);
    }

    public static void stopRefreshAnimation(SelectVideoActivity activity) {
        long now = System.currentTimeMillis();
        long elapsed = now - activity.lastRefreshTime;
        // 刷新动画至少展示 400ms
        if (elapsed < 400L) {
            activity.refreshIcon.postDelayed(activity.refreshIcon::clearAnimation, 400L - elapsed);
        } else {
            activity.refreshIcon.clearAnimation();
        }
    }

    @Override
    public boolean isBuyPage() {
        return true;
    }

    @Override
    public void onEvent(MessageEvent event) {
        if (event.code == 5) {
            finish();
        }
    }
}
