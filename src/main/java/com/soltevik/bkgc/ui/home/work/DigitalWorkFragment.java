/*
 * Shows the user's digital-human video tasks in a two-column grid, either finished works or drafts
 * depending on the p_is_draft argument. It follows the same login-gated load, refresh and
 * empty-state flow as the clone-task screen. loadWorks requests a page, replaces or appends
 * DigitalWorkAdapter items, and stores two queue heads on the adapter. When every server record
 * has been loaded on the works tab, a try-out video returned by AppInfoUtil is turned into a
 * synthetic task record and appended after the server items.
 */
package com.soltevik.bkgc.ui.home.work;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.TrackPage;

import api.DigitalHumanRepository;

import app.cache.CryptoUtil;

import com.google.gson.Gson;

import app.ui.DialogClickListener;

import app.ui.widget.SpacingItemDecoration;

import app.work.listeners.DigitalTipClickListener;
import app.work.listeners.DigitalWorkRefreshListener;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.other.TryoutInfo;
import com.soltevik.bkgc.entity.response.TaskInnerRequest;
import com.soltevik.bkgc.entity.response.TaskInnerResponse;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.api.ApiCallback;
import app.rx.SchedulerTransformer;

import java.util.ArrayList;
import java.util.List;

import app.event.MessageEvent;

import app.util.StringUtils;

@TrackPage
public class DigitalWorkFragment extends BaseFragment {
	/**
	 * Zero: the item count that showEmptyState treats as empty, and the decoration's first
	 * argument.
	 */
	public static final int NONE;

	public SmartRefreshLayout refreshLayout;
	public LinearLayout errorLayout;
	public ImageView errorImage;
	public TextView errorText;
	public TextView createButton;
	public DigitalWorkAdapter adapter;

	/**
	 * Page index sent with every request; it starts at 1.
	 */
	public int pageNumber = 1;

	/**
	 * Set from p_is_draft in onFirstVisible. It chooses the request filter and suppresses the
	 * try-out record for drafts.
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
		adapter = new DigitalWorkAdapter();
		recy.setAdapter(adapter);
		recy.setLayoutManager(gridLayoutManager);
		int padding = StringUtils.dp2px(getContext(), 15.0F);
		recy.addItemDecoration(new SpacingItemDecoration(NONE, padding));

		// Refresh and auto load-more stay enabled only while the user is logged in.
		updateRefreshState();

		createButton.setOnClickListener(DigitalTipClickListener.INSTANCE);
		refreshLayout.setOnRefreshLoadMoreListener(new DigitalWorkRefreshListener(this));

		errorLayout.setOnClickListener(new DialogClickListener(this, 4));
		adapter.listener = new DigitalWorkFragmentHolder(this);
	}

	@Override
	public final void onFirstVisible() {
		if (getArguments() != null) {
			isDraft = getArguments().getBoolean("p_is_draft");
		}
		// Without a login no request is made: the list is cleared and the no-content view is
		// shown.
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
		// Login state is read again each time the page becomes visible, so a login or logout made
		// elsewhere shows up here.
		if (LoginManager.getInstance().isLoggedIn()) {
			refreshLayout.autoRefresh();
		} else {
			adapter.setItems(new ArrayList<>());
			showEmptyState(false);
		}
	}

	/**
	 * Empty: message events cause no change in this fragment.
	 */
	@Override
	public final void onEvent(MessageEvent messageEvent) {

	}

	/**
	 * reset true replaces items and false appends them; toast decides whether errors are shown as
	 * a toast. The callback is also registered with the repository through addSubscription.
	 */
	public final void loadWorks(final boolean reset, final boolean toast) {

		ApiCallback object = new ApiCallback() {
			@Override
			public final void onSuccess(Object o) {
				BaseResponseBean data = (BaseResponseBean) o;
				TaskListBean.PageDataBean page = ((TaskListBean) data.getData())
						.getPageData();
				if (reset) {
					adapter.setItems(page.getRecords());
				} else {
					adapter.addItems(page.getRecords());
				}
				// Each head is stored only when present, so a response without it leaves the
				// previous value on the adapter.
				if (((TaskListBean) data.getData()).getHeadSeq() != null) {
					adapter.baseSeq = ((TaskListBean) data.getData()).getHeadSeq();
				}
				if (((TaskListBean) data.getData()).getHeadSeqFaceFusion() != null) {
					adapter.baseSeqFaceFusion = ((TaskListBean) data.getData()).getHeadSeqFaceFusion();
				}
				// Computed before the try-out record is appended, so the extra local item does not
				// affect it; e.g. 8 items against a total of 8 gives true.
				boolean allLoaded = adapter.getItemCount() == page.getTotal();
				if (allLoaded) {
					TaskListBean.PageDataBean.RecordsBean mTryoutInfo = null;
					// The try-out record is built only on the works tab, and only when every
					// required field is present, used is true and delete is false.
					if (!isDraft) { // 获取试用数据
						TryoutInfo tryoutInfo = AppInfoUtil.getTryoutInfo(DigitalWorkFragment.this.getContext());
						if (tryoutInfo != null
								&& tryoutInfo.getVideoUrl() != null && tryoutInfo.getUsed() != null
								&& tryoutInfo.getDelete() != null && tryoutInfo.getTxt() != null
								&& tryoutInfo.getStartTime() != null && tryoutInfo.getFigureUrl() != null
								&& tryoutInfo.getUsed() && !tryoutInfo.getDelete()) { // 有效数据
							// 构建TaskList对象
							mTryoutInfo = new TaskListBean.PageDataBean.RecordsBean();
							long curr = System.currentTimeMillis(); // 当前时间
							long start = tryoutInfo.getStartTime(); // 开始时间
							// Status is "ending" once more than 30 s have passed since the saved
							// start time, otherwise "submit". For example, a start 45 000 ms ago
							// gives 45000 > 30000, so "ending".
							mTryoutInfo.setTaskStatus(curr - start > 30 * 1000 ? "ending" : "submit");
							mTryoutInfo.setType("try_out");
							mTryoutInfo.setCreateTime(start); // 时间
							// Uses id -1 in place of a server task id.
							mTryoutInfo.setId(-1L); // 任务ID
							ArrayList<String> faceUrls = new ArrayList<>();
							faceUrls.add(tryoutInfo.getFigureUrl());
							TaskInnerRequest taskInnerRequest = new TaskInnerRequest();
							taskInnerRequest.setUserFaceImgs(faceUrls);
							taskInnerRequest.setSourceTxt(tryoutInfo.getTxt());
							TaskInnerResponse taskInnerResponse = new TaskInnerResponse();
							taskInnerResponse.setVideoUrl(tryoutInfo.getVideoUrl());
							// Request and response are stored as Gson-built JSON strings in the
							// record's request and response fields.
							mTryoutInfo.setRequest(new Gson().toJson(taskInnerRequest));
							mTryoutInfo.setResponse(new Gson().toJson(taskInnerResponse));
						}
					}
					if (mTryoutInfo != null) {
						List<TaskListBean.PageDataBean.RecordsBean> listBean = new ArrayList<>();
						listBean.add(mTryoutInfo);
						// Added only after every server item has loaded, so it sits after all of
						// them.
						adapter.addItems(listBean);
					}
				}
				showEmptyState(false);
				CryptoUtil.finishRefresh(refreshLayout, allLoaded);
			}

			@Override
			public final void onError(String message, int serverCode) {
				if (toast) {
					ToastUtils.showToast(DigitalWorkFragment.this.getContext(), message);
				}
				// Negative server codes get the network-error view and other codes the
				// empty-content view, either one only when no items are shown.
				showEmptyState(serverCode < 0);
				CryptoUtil.finishRefresh(refreshLayout, false);
			}
		};

		DigitalHumanRepository repository = helper;
		int page = pageNumber;
		boolean valid = isDraft;
		// isDraft true sends ("draft", null) and false sends (null, "draft"). No page size is
		// passed here, unlike the clone list.
		String token = valid ? "draft" : null;
		String type = valid ? null : "draft";
		repository.api.getTaskPage(page, token, type)
				.compose(new SchedulerTransformer())
				.subscribe(object);
		repository.addSubscription(object);
	}

	public final void updateRefreshState() {
		refreshLayout.setEnableRefresh(LoginManager.getInstance().isLoggedIn());
		refreshLayout.setEnableAutoLoadMore(LoginManager.getInstance().isLoggedIn());
	}

	public final void showEmptyState(boolean isError) {
		// Any item in the adapter hides the status view, so a failed refresh keeps existing items
		// on screen.
		if (adapter.getItemCount() != NONE) {
			errorLayout.setVisibility(View.GONE);
			return;
		}
		errorLayout.setVisibility(View.VISIBLE);
		if (isError) { // 显示: 错误图标
			errorImage.setImageResource(R.mipmap.ic_error_no_net);
			errorText.setText("网络异常，请点击重试");
			createButton.setVisibility(View.INVISIBLE);
		} else { // 显示: 空内容图标
			errorImage.setImageResource(R.mipmap.ic_error_no_content);
			errorText.setText("你还没有作品，快去创作吧");
			createButton.setVisibility(View.VISIBLE);
		}
	}

}
