/*
 * Screen for entering custom text, with a paged list of earlier entries under the input. onCreate
 * reads the digital ID from the Intent and derives the length limit from the SUBTITLE_CONFIG
 * config. It applies that limit to the input filter, the hint and the counter, then wires the
 * cancel, save, text watcher and load-more helpers, each given this activity. loadHistory then
 * fetches the page at pageIndex and appends its records; the history block stays hidden until a
 * page with records arrives.
 */
package com.soltevik.bkgc.ui.diytxt;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.CryptoUtil;

import app.api.ApiCallback;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.TitleBean;
import com.soltevik.bkgc.entity.config.SubtitleConfigBean;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;
import com.soltevik.bkgc.entity.response.ZenviRenListBean;
import com.soltevik.bkgc.util.TextUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.util.StringUtils;

import app.config.ConfigManager;
import app.config.ConfigType;

import app.zenviren.CallbackDispatcher;
import app.zenviren.ZenviRenAdapter2;
import app.zenviren.ZenviRenCloseAction;
import app.zenviren.ZenviRenCounterWatcher;
import app.zenviren.ZenviRenSaveAction;

import java.util.List;

import app.rx.SchedulerTransformer;
import app.ui.BaseActivity;

import app.ui.widget.SpacingItemDecoration;

public class ZenviRenActivity extends BaseActivity {

    public EditText inputEdit;
    public TextView cancelView, enterView, countView;
    public LinearLayout historyLayout;
    public SmartRefreshLayout refreshLayout;

    public ZenviRenAdapter2 historyAdapter;
    /**
     * Read from the "p_digital_id" extra and 0 when absent; it selects the length limit.
     */
    public int digitalId;
    public int maxLength;
    /**
     * Starts at 1; loadHistory sends it unchanged and only lowers it after a failed request.
     */
    public int pageIndex = 1;

    public static final int DEFAULT_ZERO = 0;

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_custom_txt);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_txt);
        digitalId = getIntent().getIntExtra("p_digital_id", DEFAULT_ZERO);

        TextView tipView = findViewById(R.id.tv_note);
        inputEdit = findViewById(R.id.et_custom_txt);
        cancelView = findViewById(R.id.tv_cancel);
        enterView = findViewById(R.id.tv_enter);
        historyLayout = findViewById(R.id.ll_history);
        refreshLayout = findViewById(R.id.refreshlayout);
        countView = findViewById(R.id.tv_count);
        historyAdapter = new ZenviRenAdapter2();

        SubtitleConfigBean configBean = (SubtitleConfigBean) new ConfigManager().getLastConfig(ConfigType.SUBTITLE_CONFIG);
        maxLength = 250; // 默认
        // With a non-empty en_digital_id list, zh_custom_count sets the limit, and en_custom_count
        // replaces it when this digital ID is in the list; a missing count keeps the value before
        // it. Without that list, only digital ID 10 changes the limit. Example: with list [3, 7],
        // zh count 300 and en count 600, ID 7 gets 600 and ID 5 gets 300; with no list, ID 10 gets
        // 1000 and others 250.
        if (configBean != null && configBean.getEn_digital_id() != null && !configBean.getEn_digital_id().isEmpty()) {
            if (configBean.getZh_custom_count() != null) {
                maxLength = configBean.getZh_custom_count();
            }
            if (configBean.getEn_digital_id().contains(digitalId)) {
                // 此数字人是英文类型
                if (configBean.getEn_custom_count() != null) {
                    maxLength = configBean.getEn_custom_count();
                }
            }
        } else {
            if (digitalId == 10) {
                maxLength = 1000;
            }
        }
        inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        inputEdit.setHint(getSafeContext().getResources().getString(R.string.custom_max_len, maxLength));
        // The counter starts at zero out of maxLength, the same limit the filter enforces.
        countView.setText(getSafeContext().getResources().getString(R.string.tv_etcount, 0, maxLength));

        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setAdapter(historyAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(0, StringUtils.dp2px(this, 20));
        spacingItemDecoration.includeFirstTop = false;
        recyclerView.addItemDecoration(spacingItemDecoration);

        // Hidden until loadHistory receives a page with at least one record.
        historyLayout.setVisibility(View.GONE);

        tipView.setText("用自定义文案合成视频");
        tipView.append(TextUtil.makeQuotaSpan(getResources().getColor(R.color.cx_00f4a0)));

        cancelView.setOnClickListener(new ZenviRenCloseAction(this));
        enterView.setOnClickListener(new ZenviRenSaveAction(this));
        inputEdit.addTextChangedListener(new ZenviRenCounterWatcher(this));
        // Pull-to-refresh is off, so load-more is the only gesture the layout handles.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new CallbackDispatcher(this, 0));

        loadHistory();
    }

    public final void loadHistory() {
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onSuccess(Object response) {
                ZenviRenListBean listBean = (ZenviRenListBean) ((BaseResponseBean) response).getData();
                ZenviRenListBean.PageDataBean pageDataBean = listBean.getPageData();
                List<AddZenviRenResultBean> records = pageDataBean.getRecords();
                if (records != null && pageDataBean.getRecords().size() > 0) {
                    // Records are appended, so each page adds to those already shown rather than
                    // replacing them.
                    historyAdapter.addItems(pageDataBean.getRecords());
                    historyLayout.setVisibility(View.VISIBLE);
                } else {
                    // 没有历史记录则打开键盘
                    inputEdit.requestFocus();
                    CryptoUtil.showSoftInput(inputEdit);
                }
                // True once the adapter holds at least the reported total, for example 10 items
                // against a total of 10.
                CryptoUtil.finishRefresh(refreshLayout, historyAdapter.getItemCount() >= pageDataBean.getTotal());
            }

            @Override
            public final void onError(String errMsg, int code) {
                // The failed page is asked for again on the next load.
                pageIndex--;
                CryptoUtil.finishRefresh(refreshLayout, false);
            }
        };
        // The same callback object subscribes to the request and is then registered through
        // helper.addSubscription.
        helper.api.getZenviRenPage(pageIndex).compose(new SchedulerTransformer<BaseResponseBean<ZenviRenListBean>>()).subscribe(callback);
        helper.addSubscription(callback);
    }

}
