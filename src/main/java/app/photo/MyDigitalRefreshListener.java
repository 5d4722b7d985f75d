/*
 * Reloads the my-digital-humans list on pull-down. It asks for 10 records and passes that same
 * size to MyDigitalsLoadCallback, which requests again with the full total when more exist.
 */
package app.photo;

import com.soltevik.bkgc.ui.mydigital.MyDigitalActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 下拉刷新监听器：刷新时重新请求“我的数字人”列表。
 */
public final class MyDigitalRefreshListener implements OnRefreshLoadMoreListener {

    /**
     * 所属的 Activity 实例。
     */
    public final MyDigitalActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 当前 Activity 实例
     */
    public MyDigitalRefreshListener(MyDigitalActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty because the whole list arrives in one response, so there is no next page to load.
     */
    @Override

    public final void onLoadMore(RefreshLayout refreshLayout) {

    }

    /**
     * 下拉刷新触发时调用，以 10 条为数量重新请求列表。
     *
     * @param refreshLayout 下拉刷新布局控件
     */
    @Override

    public final void onRefresh(RefreshLayout refreshLayout) {
        activity.helper.listMyDigitals(10, new MyDigitalsLoadCallback(activity, 10));
    }
}
