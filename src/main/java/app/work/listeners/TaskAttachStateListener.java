/*
 * Each time a digital-work row is attached to a window, this listener checks the record's task
 * status. For an in-progress task it shows and rotates the row's loading image; otherwise it stops
 * the animation and hides the image.
 */
package app.work.listeners;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soltevik.bkgc.entity.response.TaskListBean;

import app.util.StringUtils;

public final class TaskAttachStateListener implements View.OnAttachStateChangeListener {
    public final TaskListBean.PageDataBean.RecordsBean record;
    public final TaskViewHolder holder;

    public TaskAttachStateListener(TaskListBean.PageDataBean.RecordsBean record, TaskViewHolder holder) {
        this.record = record;
        this.holder = holder;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
        // Only "init" and "submit" start the spinner. A null status compares unequal and takes the
        // hiding branch.
        if (TextUtils.equals("init", this.record.getTaskStatus()) || TextUtils.equals("submit", this.record.getTaskStatus())) {
            this.holder.loadingImage.setVisibility(View.VISIBLE);
            ImageView imageView = this.holder.loadingImage;
            // The rotation value of 1200 matches the clone list's spinner.
            imageView.startAnimation(StringUtils.createRotateAnimation(1200));
        } else {
            // The animation is cleared before hiding so a rotation started on an earlier attach
            // does not keep running on a row whose task has moved on.
            this.holder.loadingImage.clearAnimation();
            this.holder.loadingImage.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
    }
}
