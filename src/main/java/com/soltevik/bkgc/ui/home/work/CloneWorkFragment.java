/*
 * Shows one page-based, two-column grid of the user's clone-video tasks, either finished works or
 * drafts depending on the p_is_draft argument. Views and the CloneTaskAdapter are set up in
 * onViewCreated. The first visibility loads a fresh page when the user is logged in, and later
 * visibility calls the refresh layout's autoRefresh. loadWorks fetches a page through the
 * repository, replaces or appends adapter items, passes the queue head to the adapter, and hands
 * the result to CryptoUtil.finishRefresh. showEmptyState chooses between the list, a no-content
 * view and a network-error view based on the adapter's item count.
 */
package com.soltevik.bkgc.ui.home.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import api.DigitalHumanRepository;

import app.cache.CryptoUtil;

import app.ui.callbacks.OnClickRouter;

import app.ui.widget.SpacingItemDecoration;

import app.work.listeners.CloneTipClickListener;
import app.work.listeners.CloneWorkRefreshListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneVideoTaskListBean;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiCallback;
import app.rx.SchedulerTransformer;

import java.util.ArrayList;

import app.util.StringUtils;

public class CloneWorkFragment extends BaseFragment {
    /**
     * Zero: the item count that showEmptyState treats as empty, also passed as the decoration's
     * first argument.
     */
    public static final int NONE;

    public SmartRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorImage;
    public TextView errorText;
    public TextView createButton;
    public CloneTaskAdapter adapter;
    /**
     * Page index sent with each request; it starts at 1.
     */
    public int pageNumber = 1;
    /**
     * Read from the p_is_draft argument in onFirstVisible, before the first load; it chooses which
     * of the two filter strings is sent.
     */
    public boolean isDraft = false;

    static {
        NONE = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_my_work;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout = view.findViewById(R.id.refreshlayout);
        errorLayout = view.findViewById(R.id.ll_error);
        errorImage = view.findViewById(R.id.iv_error);
        errorText = view.findViewById(R.id.tv_error);
        createButton = view.findViewById(R.id.tv_create);
        RecyclerView recy = view.findViewById(R.id.recyclerview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new CloneTaskAdapter();
        recy.setAdapter(adapter);
        recy.setLayoutManager(gridLayoutManager);
        int padding = StringUtils.dp2px(getContext(), 15.0F);
        recy.addItemDecoration(new SpacingItemDecoration(NONE, padding));

        // Must run after refreshLayout has been found. Refresh and auto load-more are enabled only
        // while the user is logged in.
        updateRefreshState();

        createButton.setOnClickListener(CloneTipClickListener.INSTANCE);
        refreshLayout.setOnRefreshLoadMoreListener(new CloneWorkRefreshListener(this));

        errorLayout.setOnClickListener(new OnClickRouter(this, 4));
        adapter.listener = new CloneFragmentCallback(this);
    }

    @Override
    public final void onFirstVisible() {
        if (getArguments() != null) {
            isDraft = getArguments().getBoolean("p_is_draft");
        }
        // When logged out, the list is emptied and the no-content view is shown without making any
        // request.
        if (LoginManager.getInstance().isLoggedIn()) {
            loadWorks(true, false);
        } else {
            adapter.setItems(new ArrayList<>());
            showEmptyState(false);
        }
    }

    @Override
    public final void onVisible() {
        updateRefreshState();
        // Login state is read again each time the page becomes visible, so the refresh flags and
        // the content follow a login or logout made elsewhere.
        if (LoginManager.getInstance().isLoggedIn()) {
            refreshLayout.autoRefresh();
        } else {
            adapter.setItems(new ArrayList<>());
            showEmptyState(false);
        }
    }

    /**
     * reset true replaces the adapter's items and false appends them; toast decides whether
     * failures are reported with a toast. Results arrive on the callback, which is also registered
     * with the repository through addSubscription.
     */
    public final void loadWorks(final boolean reset, final boolean toast) {

        ApiCallback object = new ApiCallback() {
            @Override
            public final void onSuccess(Object o) {
                BaseResponseBean data = (BaseResponseBean) o;
                // A null response or null payload is handled like a network failure: an optional
                // toast, the error view if the list is empty, and finishRefresh with false.
                if (data != null && data.getData() != null) {
                    CloneVideoTaskListBean.PageDataBean page = ((CloneVideoTaskListBean) data.getData())
                            .getPageData();
                    if (reset) {
                        adapter.setItems(page.getRecords());
                    } else {
                        adapter.addItems(page.getRecords());
                    }
                    if (((CloneVideoTaskListBean) data.getData()).getHeadSeq() != null) {
                        // headSeq is narrowed to int before being stored in the adapter's long
                        // field. A null value leaves the previous head in place.
                        adapter.headSeq = ((CloneVideoTaskListBean) data.getData()).getHeadSeq().intValue();
                    }
                    // Everything counts as loaded once the adapter holds as many items as the
                    // server total, e.g. 20 items against a total of 20. This flag is passed to
                    // finishRefresh.
                    boolean allLoaded = adapter.getItemCount() == page.getTotal();
                    showEmptyState(false);
                    CryptoUtil.finishRefresh(refreshLayout, allLoaded);
                } else {
                    if (toast) {
                        ToastUtils.showToast(CloneWorkFragment.this.getContext(), "网络异常");
                    }
                    showEmptyState(true);
                    CryptoUtil.finishRefresh(refreshLayout, false);
                }
            }

            @Override
            public final void onError(String message, int serverCode) {
                if (toast) {
                    ToastUtils.showToast(CloneWorkFragment.this.getContext(), message);
                }
                // Negative codes get the network-error view and other codes the empty-content
                // view, but either one only shows when the adapter holds no items. For example,
                // code -1 on an empty list shows the no-net image and hides the create button.
                showEmptyState(serverCode < 0);
                CryptoUtil.finishRefresh(refreshLayout, false);
            }
        };

        DigitalHumanRepository repository = helper;
        int page = pageNumber;
        boolean valid = isDraft;
        // Exactly one of the two filter strings is "draft" and the other is null: isDraft true
        // sends ("draft", null) and false sends (null, "draft"). The page size is fixed at 10.
        String draft = valid ? "draft" : null;
        String type = valid ? null : "draft";
        repository.api.getCloneVideoTaskPage(page, 10, draft, type)
                .compose(new SchedulerTransformer())
                .subscribe(object);
        repository.addSubscription(object);
    }

    public final void updateRefreshState() {
        refreshLayout.setEnableRefresh(LoginManager.getInstance().isLoggedIn());
        refreshLayout.setEnableAutoLoadMore(LoginManager.getInstance().isLoggedIn());
    }

    public final void showEmptyState(boolean isError) {
        // Any loaded item hides the status view whatever isError says, so a failed refresh over
        // existing items leaves the list on screen.
        if (adapter.getItemCount() != NONE) {
            errorLayout.setVisibility(View.GONE);
            return;
        }
        errorLayout.setVisibility(View.VISIBLE);
        if (isError) { // 显示: 错误图标
            errorImage.setImageResource(R.mipmap.ic_error_no_net);
            errorText.setText("网络异常，请点击重试");
            // INVISIBLE hides the button but keeps its layout space.
            createButton.setVisibility(View.INVISIBLE);
        } else { // 显示: 空内容图标
            errorImage.setImageResource(R.mipmap.ic_error_no_content);
            errorText.setText("你还没有作品，快去创作吧");
            createButton.setVisibility(View.VISIBLE);
        }
    }
}
