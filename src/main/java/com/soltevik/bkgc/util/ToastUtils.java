/*
 * Shows short centered toasts through one shared Toast instance, so a new message replaces the
 * view of the current toast instead of queuing another. showToast builds a white-text view on the
 * toast background drawable, and showSuccessToast inflates a success layout and fills in its text.
 * The other show methods resolve a string or a context and forward to these two. SafeHandler wraps
 * another Handler and forwards messages to it.
 */
package com.soltevik.bkgc.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.R;

import java.lang.ref.WeakReference;

/**
 * Toast工具
 */
public final class ToastUtils {

    public static WeakReference<Toast> toastRef;

    /**
     * Shared by showToast and showSuccessToast. It is created once, with the application context of the first
     * call, so later calls replace the view of this same toast instead of stacking new ones.
     */
    public static Toast toast;

    /**
     * 以自定义文本样式显示Toast，复用同一个Toast实例
     */
    public static void showToast(Context context, String text) {
        if (context == null) return;
        // Duration and centered gravity are set only here, at creation, and carry over to every
        // later message.
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // A fresh view is built for each message from the application context, and setView swaps
        // it into the shared toast.
        TextView view = new TextView(context.getApplicationContext());
        view.setText(text);
        view.setBackgroundResource(R.drawable.bg_toast);
        view.setTextSize(14);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        toast.setView(view);
        toast.show();
    }

    public static void showSuccessToast(Context context, int resId) {
        if (context == null) return;
        if (toast == null) {
            toast = new Toast(context.getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        // A resId of 0 gives an empty label because getString would throw for id 0.
        String text = resId == 0 ? "" : context.getString(resId);
        // Inflated without a parent, so the root's layout_ attributes are not applied and the view
        // is attached only through setView.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_toast_success, null, false);
        TextView tvText = view.findViewById(R.id.tv_text);
        tvText.setText(text);
        toast.setView(view);
        toast.show();
    }

    /**
     * 使用Application Context显示Toast
     */
    public static void showAppToast(String text) {
        // When App.instance is null, showToast's null check turns this call into a no-op.
        ToastUtils.showToast(App.instance, text);
    }

    public static void showResToast(Context context, int resId) {
        if (context == null) return;
        String text = context.getResources().getString(resId);
        ToastUtils.showToast(context, text);
    }


    /**
     * 显示复制成功Toast
     */
    public static void showCopySuccess(Context context) {
        ToastUtils.showSuccessToast(context, R.string.copy_success);
    }

    /**
     * 显示删除成功Toast
     */
    public static void showDeleteSuccess(Context context) {
        ToastUtils.showSuccessToast(context, R.string.delete_success);
    }

    /**
     * 包装Handler，忽略分发消息时抛出的异常
     */
    public static final class SafeHandler extends Handler {

        public final Handler target;

        public SafeHandler(Handler target) {
            this.target = target;
        }

        @Override
        public final void dispatchMessage(Message msg) {
            try {
                this.target.dispatchMessage(msg);
            } catch (Throwable x) {
            }
        }

        @Override
        public final void handleMessage(Message msg) {
            // Unlike dispatchMessage, this forwards without a catch, so exceptions raised here
            // reach the caller.
            this.target.handleMessage(msg);
        }
    }
}
