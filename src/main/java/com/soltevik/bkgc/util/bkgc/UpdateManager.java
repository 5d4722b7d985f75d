/*
 * Shows an update dialog built from an UpdateConfigBean. An optional update is shown once, right
 * away. A forced update hides the cancel button and is tied to the activity lifecycle, so its
 * dialog comes back each time the activity resumes.
 */
package com.soltevik.bkgc.util.bkgc;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.soltevik.bkgc.entity.config.UpdateConfigBean;

import app.listeners.CallbackDispatcher;
import app.dialog.progress.UpdateVersionDialog;

/**
 * 应用更新管理器
 */
public final class UpdateManager {

    /**
     * 根据更新配置显示更新对话框，强制升级时在页面恢复时显示
     *
     * @param activity Activity
     * @param bean UpdateConfigBean
     */
    public static void checkUpdate(FragmentActivity activity, UpdateConfigBean bean) {
        if (bean == null) return;
        if (bean.isForce()) {// 如果是强制升级
            // The observer is never removed, so it fires on every ON_RESUME while the activity
            // lives; if the activity is already resumed when it is added, the lifecycle replays
            // ON_RESUME and the dialog shows at once.
            activity.getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public void onResume() {
                    showUpdateDialog(activity, bean);
                }
            });
        } else {
            showUpdateDialog(activity, bean);
        }
    }

    public static void showUpdateDialog(FragmentActivity activity, UpdateConfigBean bean) {
        UpdateVersionDialog dialog = new UpdateVersionDialog(activity);
        dialog.contentView.setText(bean.getText());
        dialog.titleView.setText(bean.getTitle());
        if (bean.isForce()) {// 如果是强制升级
            dialog.cancelView.setVisibility(View.GONE);
        }
        dialog.callback = new CallbackDispatcher(bean, activity, 3);
        dialog.show();
    }

}
