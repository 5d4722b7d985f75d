/*
 * Shows a two-column grid of figures for one digital id, loaded page by page from
 * getAiVideoPageByCat with category "digitalHumanImage". onCreate wires the views and starts the
 * first load with refresh=true. Later pages come when a dialog's page listener advances pageIndex
 * and calls loadFigures(false). pageIndex, loading and noMoreData are shared with
 * QuaveToPageListener, which reads them to decide whether to ask for more. Each response updates
 * the grid, the load-more footer, the empty view and, if a QuaveToDialog is showing, its banner.
 */
package com.soltevik.bkgc.ui.quaveto;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CryptoUtil;
import app.api.ApiCallback;
import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.zenviren.CallbackDispatcher;
import app.quaveto.AppBarOffsetListener;
import app.quaveto.FigureAdapter;
import app.callback.CallbackRouter;
import api.DigitalHumanRepository;
import app.rx.SchedulerTransformer;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.util.RecyclerUtil;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.widget.EmptyView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class QuaveToActivity extends BaseActivity {

    /**
     * Read from the "p_digital_id" extra; loadFigures parses it on each call and uses 0 when it is
     * missing or not a number.
     */
    public String digitalId;

    public ImageView backButton;
    public SmartRefreshLayout refreshLayout;
    public ImageView tipImage;
    public TextView titleText;
    public AppBarLayout appBarLayout;
    public FigureAdapter figureAdapter;
    public EmptyView emptyView;

    /**
     * Next page to request. It starts at 1, and QuaveToPageListener advances it before
     * calling loadFigures(false).
     */
    public int pageIndex = 1;
    /**
     * True once the adapter holds exactly as many items as the server's total. It is passed to
     * finishRefresh and read by QuaveToPageListener to stop further requests.
     */
    public boolean noMoreData = false;
    /**
     * Set while a request is in flight; QuaveToPageListener makes no new request while it is
     * true.
     */
    public boolean loading = false;
    /**
     * When set and showing, each successful page is also pushed into this dialog's banner.
     */
    public QuaveToDialog figureDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_figure);

        digitalId = getIntent().getStringExtra("p_digital_id");

        backButton = findViewById(R.id.iv_back);
        refreshLayout = findViewById(R.id.refreshlayout);
        appBarLayout = findViewById(R.id.layout_appbar);
        tipImage = findViewById(R.id.iv_tip);
        titleText = findViewById(R.id.tv_title);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        titleText.setText("请选择你的专属IP");

        tipImage.setVisibility(View.VISIBLE);
        // The tip sits 44dp plus the status bar height below the top, the same height later given
        // as the collapsing toolbar's minimum, so it starts just under the toolbar.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipImage.getLayoutParams();
        params.topMargin = StringUtils.dp2px(this, 44) + StringUtils.getStatusBarHeight(this);
        tipImage.setLayoutParams(params);

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        figureAdapter = new FigureAdapter();
        recyclerView.setAdapter(figureAdapter);
        recyclerView.addItemDecoration(new SpacingItemDecoration(
                0,
                StringUtils.dp2px(this, 15))
        );

        setupStatusBarSpace();
        RecyclerUtil.disableItemAnimations(recyclerView);

        CollapsingToolbarLayout layout = findViewById(R.id.ct_layout);
        // Collapsing stops at status bar plus 44dp, so the toolbar area stays visible.
        int minToolbar = StringUtils.getStatusBarHeight(this) + StringUtils.dp2px(this, 44);
        layout.setMinimumHeight(minToolbar);
        // The first load runs with refresh=true, so if it fails the activity closes.
        loadFigures(true);
        backButton.setOnClickListener(new DialogClickListener(this, 11));
        // pageListener is a CallbackRouter whose target is this activity, which is the form
        // QuaveToPageListener expects in a dialog's pageEndListener.
        pageListener = new CallbackRouter(this, 12);
        figureAdapter.itemClickListener = new CallbackDispatcher(this, 11);
        // Pull-to-refresh is off; only load-more at the bottom of the list is wired.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setOnLoadMoreListener(new app.buy.CallbackDispatcher(this, 11));
        int translationThreshold = StringUtils.dp2px(this, 74);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, translationThreshold));
    }

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    /**
     * Requests page pageIndex. A refresh replaces the adapter list; otherwise the page is
     * appended. Callers must set pageIndex first; a failed later page steps it back.
     */
    public final void loadFigures(boolean refresh) {
        loading = true;
        // page is captured now so the error path steps pageIndex back relative to the page
        // actually requested, even if pageIndex has changed since.
        DigitalHumanRepository requestHelper = this.helper;
        int page = pageIndex;
        int id = TextUtil.parseIntOrDefault(digitalId, 0);
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onError(String errorMsg, int errorCode) {
                loading = false;
                ToastUtils.showToast(QuaveToActivity.this, errorMsg);
                // A failed first load closes the screen; a failed later page only shows a toast,
                // and is asked for again on the next load.
                if (refresh) {
                    finish();
                } else {
                    pageIndex = page - 1;
                }
                CryptoUtil.finishRefresh(refreshLayout, noMoreData);
                // The empty view appears only if the grid holds nothing. A negative errorCode
                // selects the no-network look and any other code the no-content look.
                updateEmptyState(errorCode < 0);
            }

            @Override
            public final void onSuccess(Object o) {
                BaseResponseBean result = (BaseResponseBean) o;
                loading = false;
                DigitalHumanImageListBean data = (DigitalHumanImageListBean) result.getData();
                List<DigitalHumanImageListBean.PageDataBean.RecordsBean> items =
                        data.getPageData().getRecords();

                if (refresh) {
                    figureAdapter.setItems(items);
                } else {
                    figureAdapter.addItems(items);
                }
                // This is an exact equality check with getTotal. For example, 20 items held
                // against a total of 20 set noMoreData, which finishRefresh then receives.
                noMoreData = figureAdapter.getItemCount() == data.getPageData().getTotal();
                CryptoUtil.finishRefresh(refreshLayout, noMoreData);
                updateEmptyState(false);
                //更新dialog
                if (figureDialog != null && figureDialog.isShowing()) {
                    QuaveToDialog dialog = figureDialog;
                    List<DigitalHumanImageListBean.PageDataBean.RecordsBean> source =
                            figureAdapter.items;
                    // The current position is saved before setDatas and restored without
                    // animation, so the user stays on the same figure while the gallery gains the
                    // new page.
                    int currentPosition = dialog.banner.getCurrentItem();
                    dialog.banner.setDatas(source);
                    dialog.banner.setCurrentItem(currentPosition, false);
                }
            }
        };
        requestHelper.api.getAiVideoPageByCat(page, "digitalHumanImage", id)
                .compose(new SchedulerTransformer<>())
                .subscribe(callback);
        requestHelper.addSubscription(callback);
    }

    public CallbackRouter pageListener;

    /**
     * Shows emptyView only when the adapter is missing or holds no items, and otherwise hides it.
     * isError then chooses between the no-network and no-content icon and text.
     */
    public final void updateEmptyState(boolean isError) {
        boolean empty = figureAdapter == null || figureAdapter.getItemCount() <= 0;
        if (!empty) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            if (isError) {
                emptyView.errorIcon.setImageResource(R.mipmap.ic_error_no_net);
                emptyView.errorText.setText("网络异常，请点击重试");
            } else {
                emptyView.errorIcon.setImageResource(R.mipmap.ic_error_no_content);
                emptyView.errorText.setText("当前没有IP可以选择，请稍后再来");
            }
        }
    }
}
