/*
 * Copies a task's prompt to the clipboard when its copy control is tapped, then shows the
 * copy-success toast. It uses the row holder's context for both calls.
 */
package app.work.listeners;

import android.text.TextUtils;
import android.view.View;

import com.soltevik.bkgc.entity.response.TaskInnerRequest;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

public final class CopyPromptClickListener implements View.OnClickListener {
    public final TaskInnerRequest request;
    public final TaskViewHolder holder;

    public CopyPromptClickListener(TaskInnerRequest request, TaskViewHolder holder) {
        this.request = request;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        TaskInnerRequest request = this.request;
        TaskViewHolder holder = this.holder;
        String sourceTxt = request.getSourceTxt();
        String txt;
        // Uses the source title when the source text is null or empty; the title is copied without
        // a check. For example, text "" with title "Intro" copies "Intro".
        if (TextUtils.isEmpty(sourceTxt)) {
            txt = request.getSourceTitle();
        } else {
            txt = sourceTxt;
        }
        TextUtil.copyToClipboard(holder.context, txt);
        ToastUtils.showCopySuccess(holder.context);
    }
}
