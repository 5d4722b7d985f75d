/*
 * Shows the user's works in a two-column grid with pull-to-refresh and load-more, fetched page by
 * page from getTaskPage. The p_is_draft argument picks draft works or non-draft works. initData
 * and onFragmentResume load only for a logged-in user and otherwise clear the list. loadWorks
 * either replaces or appends the adapter's records. When the last page arrives, it may add a
 * locally cached tryout work. showEmptyState then decides between the list, a no-content pane and
 * a network-error pane, based on the adapter's item count.
 */
package com.soltevik.bkgc.ui.home.work;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.other.TryoutInfo;
import com.soltevik.bkgc.entity.response.TaskInnerRequest;
import com.soltevik.bkgc.entity.response.TaskInnerResponse;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.util.TryoutCache;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import app.annotation.TrackPage;
import app.api.ApiCallback;
import common.RetryClickListener;
import app.ui.widget.SpacingItemDecoration;
import app.util.StringUtils;
import app.event.MessageEvent;
import app.cache.CryptoUtil;
import listener.ClickListener;
import refresh.RefreshListener;
import com.google.gson.Gson;

@TrackPage
public class MyWorkFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;

    public SmartRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public ImageView errorIcon;
    public TextView errorText;
    public TextView createText;

    public WorkAdapter adapter;
    public int page = 1;
    /**
     * Read once in initData; it chooses the filter arguments for every request and turns off the
     * tryout entry for drafts.
     */
    public boolean isDraft = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_work;
    }

    @Override
    public void initData() {
        // 检查参数
        if (getArguments() != null) {
            // getBoolean returns false when the key is absent, so a missing argument means the
            // non-draft list.
            isDraft = getArguments().getBoolean("p_is_draft");
        }

        // 初始化数据
        if(LoginManager.getInstance().isLoggedIn()){
            loadWorks(true,false);
        }else{
            // 未登录时清空列表
            adapter.setData(new ArrayList<>());
            showEmptyState(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化视图
        refreshLayout = view.findViewById(R.id.refreshlayout);
        errorLayout = view.findViewById(R.id.ll_error);
        errorIcon = view.findViewById(R.id.iv_error);
        errorText = view.findViewById(R.id.tv_error);
        createText = view.findViewById(R.id.tv_create);
        final RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        // Two columns per row; items are spaced 15 dp, converted to pixels, through the decoration
        // below.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        adapter = new WorkAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        int position = StringUtils.dp2px(getContext(),15);
        recyclerView.addItemDecoration(new SpacingItemDecoration(0,position));

        // 初始化刷新控件
        refreshLayout.setEnableRefresh(LoginManager.getInstance().isLoggedIn());
        refreshLayout.setEnableLoadMore(LoginManager.getInstance().isLoggedIn());

        createText.setOnClickListener(new RetryClickListener(1));

        // 设置刷新监听器
        refreshLayout.setOnRefreshLoadMoreListener( new RefreshListener(this));

        // 初始化错误界面点击事件
        errorLayout.setOnClickListener(new ClickListener(3,(this)));

        adapter.onItemClickListener = new WorkItemListener(this);
    }

    @Override
    public void onFragmentResume() {
        // 初始化刷新控件
        refreshLayout.setEnableRefresh(LoginManager.getInstance().isLoggedIn());
        refreshLayout.setEnableLoadMore(LoginManager.getInstance().isLoggedIn());

        // autoRefresh starts the layout's refresh programmatically, which goes through the
        // listener set in onViewCreated instead of calling loadWorks directly.
        if(LoginManager.getInstance().isLoggedIn()) {
            // 初始化数据
            refreshLayout.autoRefresh();
        }else{
            // 未登录时清空列表
            adapter.setData(new ArrayList<>());
            showEmptyState(false);
        }
    }

    /**
     * refresh true replaces the adapter's records and false appends them; alert true shows the
     * failure message as a toast. The request uses the current page field as it is.
     */
    public final void loadWorks(boolean refresh,boolean alert) {
        ApiCallback callback =
                new ApiCallback() {
                    @Override
                    public final void onSuccess(Object o) {
                        BaseResponseBean response = (BaseResponseBean) o;

                        // Assumes the response data is a TaskListBean with page data; another type
                        // would fail the cast.
                        TaskListBean.PageDataBean pageData = ((TaskListBean) response.getData()).getPageData();

                        if (refresh) {
                            adapter.setData(pageData.getRecords());
                        } else {
                            adapter.addData(pageData.getRecords());
                        }

                        // Head sequences are only overwritten when the response carries them, so a
                        // page without them keeps the previous values.
                        if(((TaskListBean) response.getData()).getHeadSeq()!=null){
                            adapter.headSeq = ((TaskListBean) response.getData()).getHeadSeq();
                        }

                        if(((TaskListBean) response.getData()).getHeadSeqFaceFusion()!=null){
                            adapter.headSeqFaceFusion = ((TaskListBean) response.getData()).getHeadSeqFaceFusion();
                        }

                        // The list is complete once the adapter holds as many items as the server
                        // total. For example, with total 25 and pages of 10, 10 and 5, the count
                        // reaches 25 on the third page.
                        boolean end = adapter.getItemCount() == pageData.getTotal();

                        // 列表加载完毕后追加本地试用作品
                        if(end){
                            TaskListBean.PageDataBean.RecordsBean mock = null;
                            if (!isDraft) {
                                TryoutInfo tryoutInfo = TryoutCache.getTryoutInfo(MyWorkFragment.this.getContext());
                                if (tryoutInfo != null) {
                                    // Every field is checked for null before getUsed and getDelete
                                    // are unboxed, because unboxing a null Boolean would throw.
                                    // The tryout is then shown only if it was used and not
                                    // deleted.
                                    if (tryoutInfo.getVideoUrl() != null &&
                                            tryoutInfo.getUsed() != null &&
                                            tryoutInfo.getDelete() != null &&
                                            tryoutInfo.getTxt() != null &&
                                            tryoutInfo.getStartTime() != null &&
                                            tryoutInfo.getFigureUrl() != null &&
                                            tryoutInfo.getUsed() &&
                                            !tryoutInfo.getDelete()) {
                                        mock = new TaskListBean.PageDataBean.RecordsBean();

                                        long startTime = tryoutInfo.getStartTime();
                                        String status = "submit";
                                        // Status stays submit for the first 30 s after the start
                                        // time and becomes ending afterwards. For example, a start
                                        // 45,000 ms ago gives ending. The start time must be in
                                        // the same milliseconds as System.currentTimeMillis.
                                        if(System.currentTimeMillis()- startTime>30*1000){
                                            status = "ending";
                                        }
                                        mock.setTaskStatus(status);
                                        mock.setType("try_out");
                                        mock.setCreateTime(startTime);
                                        // The local entry gets the fixed id -1 and type try_out.
                                        mock.setId(-1L);
                                        ArrayList<String> list = new ArrayList<>();
                                        list.add(tryoutInfo.getFigureUrl());

                                        TaskInnerRequest taskInnerRequest = new TaskInnerRequest();
                                        taskInnerRequest.setUserFaceImgs(list);
                                        taskInnerRequest.setSourceTxt(tryoutInfo.getTxt());

                                        TaskInnerResponse taskInnerResponse = new TaskInnerResponse();
                                        taskInnerResponse.setVideoUrl(tryoutInfo.getVideoUrl());

                                        // Request and response are stored as JSON strings, built
                                        // with Gson from the two inner beans.
                                        mock.setRequest( new Gson().toJson(taskInnerRequest));
                                        mock.setResponse(new Gson().toJson(taskInnerResponse));
                                    }
                                }
                            }

                            // The entry is appended only after the last server page and never in
                            // draft mode. The end flag was computed before it was added.
                            if(mock!=null){
                                ArrayList<TaskListBean.PageDataBean.RecordsBean> list = new ArrayList<>();
                                list.add(mock);
                                adapter.addData(list);
                            }
                        }

                        // Runs after the tryout entry is appended, so a list holding only that
                        // entry hides the empty pane.
                        showEmptyState(false);

                        CryptoUtil.finishRefresh(refreshLayout,end);
                    }

                    @Override
                    public final void onFailure(String errorMsg, int errorCode) {
                        if(alert){
                            ToastUtils.showToast(MyWorkFragment.this.getContext(), errorMsg);
                        }
                        // A negative error code shows the network-error pane, and any other code
                        // shows the no-content pane. Either pane appears only when the adapter is
                        // empty.
                        showEmptyState(errorCode < 0);

                        CryptoUtil.finishRefresh(refreshLayout,false);
                    }
                };

        // 调用 API 获取数据
        helper.api.getTaskPage(page, isDraft ? "draft" : null, isDraft ? null : "draft")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);

        helper.addSubscription(callback);
    }

    /**
     * Non-empty lists just hide the pane. For an empty list, isError switches the icon and text,
     * and INVISIBLE hides the create button while keeping its space in the layout.
     */
    public final void showEmptyState(boolean isError) {
        if (adapter.getItemCount() == 0) {
            errorLayout.setVisibility(View.VISIBLE);
            if (isError) {
                errorIcon.setImageResource(R.mipmap.ic_error_no_net);
                errorText.setText("网络异常，请点击重试");
                createText.setVisibility(View.INVISIBLE);
            } else {
                errorIcon.setImageResource(R.mipmap.ic_error_no_content);
                errorText.setText("你还没有作品，快去创作吧");
                createText.setVisibility(View.VISIBLE);
            }
        } else {
            errorLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEvent(MessageEvent event) {
    }
}
