/*
 * Lets a button start the same refresh as a pull-down. autoRefresh plays the layout's refresh
 * animation and calls its refresh listener.
 */
package app.photo;

import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.MyDigitalActivity;

/**
 * 点击事件监听器：手动触发数字人记录列表的刷新。
 */
public final class MyDigitalRefreshAction extends DebouncedClickListener {

    /**
     * 所属的“我的数字人”页面实例。
     */
    public final MyDigitalActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 当前所属的页面实例
     */
    public MyDigitalRefreshAction(MyDigitalActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击时让刷新控件开始刷新。
     */
    @Override

    public final void onDebouncedClick() {
        activity.refreshLayout.autoRefresh();
    }
}
