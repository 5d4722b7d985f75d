package app.photo;

import com.soltevik.bkgc.ui.mydigital.MyDigitalActivity;

import n6.h_2;
import r6.c_2;

/**
 * 下拉刷新监听器：刷新时重新请求“我的数字人”列表。
 */
public final class MyDigitalRefreshListener implements c_2 {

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
     * Left empty; only g reloads the list.
     */
    @Override

    public final void i(h_2 refreshLayout) {

    }

    /**
     * 下拉刷新触发时调用，以 10 条为数量重新请求列表。
     *
     * @param refreshLayout 下拉刷新布局控件
     */
    @Override

    public final void g(h_2 refreshLayout) {
        // Asks for 10 first; if the total is larger, MyDigitalsLoadCallback refetches with the
        // total.
        activity.helper.loadMyDigitals(10, new MyDigitalsLoadCallback(activity, 10));
    }
}
