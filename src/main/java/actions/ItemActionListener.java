/*
 * Handles a click on a clone-work card, but only when the adapter's listener is a
 * CloneFragmentCallback, whose fragment supplies the context and strings. The bean, position and
 * kind are fixed when the listener is built. Kind 2 asks for confirmation and hands the answer to
 * CloneDeleteConfirmListener; any other kind branches on the task status.
 */
package actions;

import android.text.TextUtils;
import android.view.View;

import app.dialog.AlertDialogBuilder;
import app.work.listeners.CloneDeleteConfirmListener;

import com.google.gson.Gson;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.entity.response.TaskInnerResponse;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;
import com.soltevik.bkgc.ui.home.work.CloneFragmentCallback;
import com.soltevik.bkgc.ui.home.work.CloneTaskAdapter;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;

/**
 * Clicks on a clone-work card, picked by kind: 1 is a tap on the card, routed by task status
 * (ending plays the video, init or submit opens the progress page, draft or fail reopens the clone
 * generate page with the task's settings); 2 is the more button (delete after confirmation).
 */
public final class ItemActionListener implements View.OnClickListener {
    public final CloneTaskAdapter adapter;
    public final CloneVideoTaskDetailBean bean;
    public final int position;
    public final int kind;

    public ItemActionListener(CloneTaskAdapter adapter, CloneVideoTaskDetailBean bean, int position, int kind) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Without a CloneFragmentCallback there is no fragment to take a context or strings from,
        // so the click is ignored.
        if (!(adapter.listener instanceof CloneFragmentCallback)) {
            return;
        }
        CloneFragmentCallback callback = (CloneFragmentCallback) adapter.listener;
        if (kind == 2) {
            AlertDialogBuilder dialog = new AlertDialogBuilder(callback.fragment.getContext());
            // The confirm question goes in the title slot; the null content hides the content
            // line.
            dialog.setContent(callback.fragment.getString(R.string.work_delete_confirm), null,
                    callback.fragment.getString(R.string.cancel), callback.fragment.getString(R.string.sure));
            // The delete listener gets the position captured when this listener was built, not a
            // fresh lookup.
            dialog.callback = new CloneDeleteConfirmListener(callback, position);
            dialog.show();
            return;
        }
        String status = bean.getTaskStatus();
        if (TextUtils.equals("ending", status)) {
            // The target video URL field holds a JSON object, not a plain URL; the playable
            // address is read from its videoUrl.
            TaskInnerResponse response = new Gson().fromJson(bean.getTargetVideoUrl(), TaskInnerResponse.class);
            VideoDetailActivity.launch(callback.fragment.getContext(), response.getVideoUrl(), bean.getText(), null);
        } else if (TextUtils.equals("init", status) || TextUtils.equals("submit", status)) {
            GeneratingCloneActivity.start(callback.fragment.getContext(), bean.getId());
        } else if (TextUtils.equals("draft", status) || TextUtils.equals("fail", status)) {
            // A missing id becomes -1 because assigning a null Long to a long would throw
            // NullPointerException.
            long videoId = bean.getVideoId() == null ? -1 : bean.getVideoId();
            long voiceId = bean.getVoiceId() == null ? -1 : bean.getVoiceId();
            GenerateHumanActivity.start(callback.fragment.getContext(), videoId, bean.getVideoCoverUrl(), voiceId,
                    bean.getVoiceName(), bean.getVoiceUrl(), bean.getId(), bean.getVoiceTaskId(), bean.getText(),
                    bean.getTargetVoiceUrl());
        }
    }
}
