/*
 * Routes a tap on a digital-work row to the screen that fits the task's status and type. A
 * finished task has its stored JSON response parsed and opens the video detail page, while an
 * "init" or "submit" task opens the generating page. A draft or failed task reopens an editing
 * screen chosen by digital human id, type and saved face images. The adapter's listener is cast to
 * DigitalWorkFragmentHolder, whose fragment supplies the context for every launch.
 */
package app.work.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.soltevik.bkgc.entity.response.TaskInnerRequest;

import com.soltevik.bkgc.entity.response.TaskInnerResponse;
import com.soltevik.bkgc.entity.response.TaskListBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.home.work.DigitalWorkAdapter;
import com.soltevik.bkgc.ui.home.work.DigitalWorkFragmentHolder;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.util.bkgc.HomeListUtils;

public final class TaskItemClickListener implements View.OnClickListener {
    /**
     * owner supplies the listener that leads to the fragment. record holds the status, ids, type
     * and raw response. request holds the saved prompt, voice and media inputs.
     */
    public final DigitalWorkAdapter owner;
    public final TaskListBean.PageDataBean.RecordsBean record;
    public final TaskInnerRequest request;

    public TaskItemClickListener(DigitalWorkAdapter owner, TaskListBean.PageDataBean.RecordsBean record, int position, TaskInnerRequest request) {
        this.owner = owner;
        this.record = record;
        this.request = request;
    }

    @Override
    public final void onClick(View view) {
        DigitalWorkAdapter owner = this.owner;
        TaskListBean.PageDataBean.RecordsBean record = this.record;
        TaskInnerRequest request = this.request;
        DigitalWorkAdapter.WorkItemListener listener = owner.listener;
        String taskStatus = record.getTaskStatus();
        // The cast assumes the adapter's listener is a DigitalWorkFragmentHolder; any other
        // implementation throws ClassCastException on tap.
        DigitalWorkFragmentHolder holder = (DigitalWorkFragmentHolder) listener;
        if (TextUtils.equals("ending", taskStatus)) {
            // Finished task: play the generated video
            boolean isFaceFusion = TextUtils.equals("face_fusion", record.getType());
            String response = record.getResponse();
            // Both branches parse the response string with Gson only to read the video URL. Face
            // fusion tasks also pass the fusion face URL, while others pass null.
            if (isFaceFusion) {
                TaskInnerResponse innerResponse = new Gson().fromJson(response, TaskInnerResponse.class);
                VideoDetailActivity.launch(holder.fragment.getContext(), innerResponse.getVideoUrl(), request.getSourceTxt(),
                        request.getFaceFusionFaceUrl());
            } else {
                TaskInnerResponse innerResponse = new Gson().fromJson(response, TaskInnerResponse.class);
                String sourceTxt = request.getSourceTxt();
                VideoDetailActivity.launch(holder.fragment.getContext(), innerResponse.getVideoUrl(), sourceTxt, null);
            }
        } else if (!TextUtils.equals("draft", taskStatus) && !TextUtils.equals("fail", taskStatus)) {
            // This branch is reached for any status other than "ending", "draft" and "fail". Only
            // "init" and "submit" open the generating page; any other status ignores the tap.
            if (TextUtils.equals("init", taskStatus) || TextUtils.equals("submit", taskStatus)) {
                GeneratingActivity.start(holder.fragment.getContext(), record.getId());
            }
        } else if (("" + record.getDigitalHumanId()).equals("16")) {
            // Draft or failed task of the custom photo digital human: reopen its detail page
            if (request.getUserFaceImgs() != null && !request.getUserFaceImgs().isEmpty()) {
                // This branch is reached for a draft or failed task whose digital human id,
                // concatenated into text, equals "16", and only when at least one face image was
                // saved. With no images the tap does nothing, because the later else-if branches
                // are skipped.
                Context context = holder.fragment.getContext();
                int digitalHumanId = record.getDigitalHumanId();
                Long taskId = record.getId();
                // The first saved face image is passed as the detail page's image URL.
                String imgUrl = (String) request.getUserFaceImgs().get(0);
                // getContext() returns null once the fragment is detached, and in that case
                // nothing is launched.
                if (context != null) {
                    Intent intent = new Intent(context, CustomPhotoDetailActivity.class);
                    // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                    // activity; the GenerateActivity launch below follows the same rule.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("digitalHumanId", digitalHumanId);
                    intent.putExtra("imgUrl", imgUrl);
                    intent.putExtra("tid", taskId);
                    context.startActivity(intent);
                }
            }
        } else if (TextUtils.equals("face_fusion", record.getType())) {
            // A draft or failed face fusion task with an id other than 16 reopens the music
            // generation screen with the fusion video ids, task id and source media. This branch
            // does not require saved face images.
            VideoMusicGenerateActivity.start(holder.fragment.getContext(), record.getDigitalHumanId(),
                    request.getFaceFusionFaceVideoId(), request.getFaceFusionModelVideoId(), record.getId(),
                    request.getFaceFusionFaceUrl(), request.getSourceVideoUrl(), request.getSourceCover());
        } else if (request.getUserFaceImgs() != null && !request.getUserFaceImgs().isEmpty()) {
            // Draft or failed task: reopen the generate page with the saved settings
            boolean isZenviRen = TextUtils.equals(record.getCustom(), "TXT");
            // isZenviRen is true only when the record's custom field equals "TXT", and it travels
            // as p_task_is_custom_txt.
            Context context = holder.fragment.getContext();
            int digitalHumanId = record.getDigitalHumanId();
            String coverUrl = (String) request.getUserFaceImgs().get(0);
            // HomeListUtils derives the text category id from the digital human id.
            String txtCateId = HomeListUtils.getTxtIdById(record.getDigitalHumanId());
            Long taskId = record.getId();
            String recordStatus = record.getTaskStatus();
            Long voiceId = record.getVoiceId();
            String sourceVoiceUrl = request.getSourceVoiceUrl();
            Long txtId = record.getTxtId();
            String sourceVoiceTitle = request.getSourceVoiceTitle();
            String sourceTxt = request.getSourceTxt();
            // Every value above is read before the context check, so a null context still
            // evaluates them but starts nothing.
            if (context != null) {
                Intent intent = new Intent(context, GenerateActivity.class);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                // GenerateActivity reads these extras by their "p_" keys, so the key strings must
                // match on both sides.
                intent.putExtra("p_digital_id", digitalHumanId);
                intent.putExtra("p_url_cover", coverUrl);
                intent.putExtra("p_txt_cate_id", txtCateId);
                intent.putExtra("p_task_id", taskId);
                intent.putExtra("p_task_status", recordStatus);
                intent.putExtra("p_task_voice_id", voiceId);
                intent.putExtra("p_task_voice_url", sourceVoiceUrl);
                intent.putExtra("p_task_is_custom_txt", isZenviRen);
                intent.putExtra("p_task_txt_id", txtId);
                intent.putExtra("p_task_voice", sourceVoiceTitle);
                intent.putExtra("p_task_txt", sourceTxt);
                context.startActivity(intent);
            }
        }
    }
}
