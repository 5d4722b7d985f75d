/*
 * Shows the user's digital records in a two-column grid inside a SmartRefreshLayout, and shows an
 * error panel in their place when the grid is empty. onCreate binds the views, builds the adapter,
 * attaches the retry, refresh and unlock listeners, and then asks helper.listMyDigitals for the
 * first 10 records through MyDigitalsLoadCallback. updateErrorState picks the panel state from the
 * adapter's item count and the given flag.
 */
package com.soltevik.bkgc.ui.mydigital;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photo.MyDigitalExitAction;
import app.photo.MyDigitalRecordAdapter;
import app.photo.MyDigitalRefreshAction;
import app.photo.MyDigitalRefreshListener;
import app.photo.MyDigitalsLoadCallback;
import app.ui.BaseActivity;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.TitleBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDigitalActivity extends BaseActivity {
    public SmartRefreshLayout refreshLayout;
    public LinearLayout errorLayout;
    public TextView errorText;
    public ImageView errorImage;
    public TextView unlockText;
    public MyDigitalRecordAdapter adapter;

    @Override
    public final TitleBean getTitleBean() {
        return new TitleBean(R.string.title_my_ip);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_digital);

        // error view logic
        errorLayout = findViewById(R.id.ll_error);
        errorImage = findViewById(R.id.iv_error);
        errorText = findViewById(R.id.tv_error);
        unlockText = findViewById(R.id.tv_unlock);

        refreshLayout = findViewById(R.id.refreshlayout);
        // recyclerview settings
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        adapter = new MyDigitalRecordAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getSafeContext(), 2));
        int spacing = StringUtils.dp2px(getSafeContext(), 15f);
        // The first spacing argument is 0 here, while the order lists pass the 15 dp value for
        // both.
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, spacing));

        // user action
        errorLayout.setOnClickListener(new MyDigitalRefreshAction(this));
        refreshLayout.setOnRefreshLoadMoreListener(new MyDigitalRefreshListener(this));
        // Reaching the end does not start a load-more by itself, so a pull-up gesture is needed.
        refreshLayout.setEnableAutoLoadMore(false);
        unlockText.setOnClickListener(new MyDigitalExitAction(this));

        // loading data logic
        helper.listMyDigitals(10, new MyDigitalsLoadCallback(this, 10));
    }

    /**
     * The argument named fragment is the activity itself. With records present, the panel is
     * hidden. When empty with the flag set, it shows the no-network image and tap-to-retry text
     * and hides the unlock link. When empty without the flag, it shows the no-content image, an
     * unlock prompt and the unlock link.
     */
    public static void updateErrorState(MyDigitalActivity fragment, boolean showNetworkErrorHint) {
        View v;
        if (fragment.adapter.getItemCount() != 0) {
            v = fragment.errorLayout;
            v.setVisibility(View.GONE);
        } else {
            if (showNetworkErrorHint) {
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.errorImage.setImageResource(R.mipmap.ic_error_no_net);
                fragment.errorText.setText("网络异常，请点击重试");
                // INVISIBLE keeps the unlock link's space, so the panel does not shift between the
                // two empty states.
                fragment.unlockText.setVisibility(View.INVISIBLE);
            } else {
                fragment.errorImage.setImageResource(R.mipmap.ic_error_no_content);
                fragment.errorText.setText("你还没有专属IP，快去解锁吧");
                fragment.errorLayout.setVisibility(View.VISIBLE);
                fragment.unlockText.setVisibility(View.VISIBLE);
            }
        }
    }

    public static final int DEFAULT_VALUE = 0;
}
