/*
 * Shows one sex's figures for a figure id as a two-column grid, loaded page by page from
 * getAiVideoPageBySubtype with subtype "faceFusionFace". onViewCreated reads the arguments set by
 * newInstance, builds the grid and runs the first load. After that, load-more and
 * MusicPageChangeListener call loadFeed(false). Unlike QuaveToActivity, loadFeed itself owns
 * pageIndex: it resets it on refresh, refuses to start while loading is set, and advances it only
 * after a successful response. Each result also refreshes the banner of a showing
 * MusicFigureDialog.
 */
package com.soltevik.bkgc.ui.selectmusicfigure;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CryptoUtil;
import app.api.ApiCallback;
import app.zenviren.CallbackDispatcher;
import music.MusicFeedAdapter;
import app.callback.CallbackRouter;
import api.DigitalHumanRepository;
import app.rx.SchedulerTransformer;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class MusicFeedFragment extends BaseFragment {

    public int figureId;
    public int sex;
    public SmartRefreshLayout refreshLayout;
    public MusicFeedAdapter feedAdapter;

    public String sexKey;
    public boolean noMoreData;
    public MusicFigureDialog figureDialog;

    public int pageIndex = 1;
    public boolean loading = false;

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            figureId = args.getInt("p_id");
            sex = args.getInt("p_sex");
        }
        // Sex 2 maps to "female". Sex 1, or 0 when arguments are missing, maps to "male".
        sexKey = sex == 2 ? "female" : "male";
        refreshLayout = view.findViewById(R.id.refreshlayout);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        feedAdapter = new MusicFeedAdapter();
        recyclerView.setAdapter(feedAdapter);
        int horizontalSpacing = StringUtils.dp2px(getContext(), 15);
        int verticalSpacing = StringUtils.dp2px(getContext(), 7.5f);
        recyclerView.addItemDecoration(new SpacingItemDecoration(verticalSpacing, horizontalSpacing));
        loadFeed(true);
        SmartRefreshLayout l = this.refreshLayout;
        l.setEnableRefresh(false);
        // Pull-to-refresh is off, and the load-more listener is a CallbackRouter whose target is
        // this fragment.
        l.setOnLoadMoreListener(new CallbackRouter(this, 13));
        feedAdapter.itemClickListener = new CallbackDispatcher(this, 12);
    }

    public final void loadFeed(boolean refresh) {
        // The reset happens before the loading check. So a refresh during a request sets pageIndex
        // to 1 without making a new request.
        if (refresh) {
            pageIndex = 1;
        }
        if (loading) {
            return;
        }
        loading = true;
        DigitalHumanRepository requestHelper = helper;
        // The page sent is captured here; pageIndex itself moves only in onSuccess.
        int page = this.pageIndex;
        int i_id = this.figureId;
        String currentSex = sexKey;
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onError(String errorMsg, int errorCode) {
                // A failure leaves pageIndex unchanged, so the next load asks for the same page
                // again. The footer is finished as not at the end.
                loading = false;
                ToastUtils.showToast(getContext(), errorMsg);
                CryptoUtil.finishRefresh(refreshLayout, false);
            }

            @Override
            public final void onSuccess(Object o) {
                BaseResponseBean result = (BaseResponseBean) o;
                loading = false;
                // For example, when page 1 succeeds, pageIndex becomes 2, which is the page the
                // next load-more requests.
                int i = pageIndex;
                pageIndex = i + 1;
                List<DigitalHumanImageListBean.PageDataBean.RecordsBean> items = ((DigitalHumanImageListBean) result
                        .getData())
                        .getPageData().getRecords();
                items.size();
                if (refresh) {
                    feedAdapter.setItems(items);
                } else {
                    feedAdapter.addItems(items);
                }
                noMoreData = feedAdapter.getItemCount() - 1
                        == ((DigitalHumanImageListBean) result.getData()).getPageData().getTotal();
                CryptoUtil.finishRefresh(refreshLayout, noMoreData);
                //更新dialog
                if (figureDialog != null && figureDialog.isShowing()) {
                    MusicFigureDialog dialog = figureDialog;
                    List<DigitalHumanImageListBean.PageDataBean.RecordsBean> source = feedAdapter.items;
                    // The position is kept across setDatas, so the open dialog stays on the same
                    // figure.
                    int currentPosition = dialog.banner.getCurrentItem();
                    dialog.banner.setDatas(source);
                    dialog.banner.setCurrentItem(currentPosition, false);
                }
            }
        };
        requestHelper.api.getAiVideoPageBySubtype(page, "faceFusionFace", currentSex, i_id)
                .compose(new SchedulerTransformer<>())
                .subscribe(callback);
        requestHelper.addSubscription(callback);
    }


    /**
     * The feed is configured only through these arguments; onViewCreated reads them back under the
     * same keys.
     */
    public static MusicFeedFragment newInstance(int figureId, int sex) {
        MusicFeedFragment fragment = new MusicFeedFragment();
        Bundle args = new Bundle();
        args.putInt("p_id", figureId);
        args.putInt("p_sex", sex);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_music_feed;
    }

}
