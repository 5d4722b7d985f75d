/*
 * Closes the my-digital-humans page and then posts global event code 6 on EventBus. finish only
 * schedules the close, so the post still runs in this click.
 */
package app.photo;

import app.event.EventBus;
import app.ui.widget.DebouncedClickListener;

import com.soltevik.bkgc.ui.mydigital.MyDigitalActivity;

/**
 * 点击事件监听器：关闭“我的数字人”页面并发送全局事件。
 */
public final class MyDigitalExitAction extends DebouncedClickListener {

    /**
     * 所属的“我的数字人”页面实例。
     */
    public final MyDigitalActivity activity;

    /**
     * 构造函数。
     *
     * @param activity 当前页面实例
     */
    public MyDigitalExitAction(MyDigitalActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭当前页面，并通过 {@link EventBus#post(int)} 发送事件 6。
     */
    @Override

    public final void onDebouncedClick() {
        activity.finish();
        EventBus.post(6);
    }
}
