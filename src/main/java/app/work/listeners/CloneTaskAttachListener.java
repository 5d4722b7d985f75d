/*
 * Each time a clone-work row's view is attached to a window, this listener shows and spins the
 * row's loading image or hides it, depending on the bean's task status.
 */
package app.work.listeners;

import android.text.TextUtils;
import android.view.View;

import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;

import app.util.StringUtils;

public final class CloneTaskAttachListener implements View.OnAttachStateChangeListener {
    public final CloneVideoTaskDetailBean bean;
    public final CloneWorkViewHolder holder;

    public CloneTaskAttachListener(CloneVideoTaskDetailBean bean, CloneWorkViewHolder holder) {
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public final void onViewAttachedToWindow(View v) {
        // Only "init" and "submit" count as in progress. A null status makes TextUtils.equals
        // return false and falls to the hiding branch.
        if (TextUtils.equals("init", bean.getTaskStatus())
                || TextUtils.equals("submit", bean.getTaskStatus())) {
            holder.loadingImage.setVisibility(View.VISIBLE);
            // The rotation runs over 1200 (passed to createRotateAnimation) and is restarted on
            // each attach.
            holder.loadingImage.startAnimation(StringUtils.createRotateAnimation(1200));
        } else {
            // The animation is cleared before hiding because the same image may still carry a
            // rotation started on an earlier attach.
            holder.loadingImage.clearAnimation();
            holder.loadingImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View v) {

    }
}
