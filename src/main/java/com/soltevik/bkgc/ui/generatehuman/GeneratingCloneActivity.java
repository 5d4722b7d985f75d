/*
 * Shows the waiting page for one clone-video task. It polls the task state by id and switches the
 * view between a queue phase and a generating phase, then finishes by opening the video detail
 * page or by showing a toast. queryTaskState reads the state, stores queue positions in headSeq,
 * tailSeq and currentSeq, and reposts itself through the shared handler. updateProgress turns
 * those fields, or the time since startTime once submitted is set, into a bar value. The task id
 * must arrive in the p_id extra, and every delayed call goes through handler so onDestroy can drop
 * them all together.
 */
package com.soltevik.bkgc.ui.generatehuman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.CloneTaskVideoStateBean;
import com.soltevik.bkgc.entity.response.CloneVideoTaskDetailBean;
import com.soltevik.bkgc.entity.response.TaskInnerResponse;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;
import app.generate.CancelClickListener;
import app.generate.GeneratingTaskRunnable;
import app.generate.internal.TouchBlocker;
import app.rx.SchedulerTransformer;
import app.ui.BaseActivity;

import com.google.gson.Gson;
import app.util.StringUtils;

public class GeneratingCloneActivity extends BaseActivity {
    public static final int DEFAULT_PROGRESS = 0;

    public TextView backText;
    public ImageView listingIcon, generatingIcon;
    public TextView waitingText, unitText, cancelText, expectedTimeText;
    public SeekBar progressBar;
    public ImageView backIcon;

    /**
     * -1 marks a value not yet known; in the queue phase updateProgress does nothing while any of
     * the three sequence values is still -1.
     */
    public long taskId = -1;
    /**
     * While headSeq is -1, an init reply sets headSeq and tailSeq, so they keep the queue span
     * first seen; currentSeq is refreshed from the head value on every init reply.
     */
    public long headSeq = -1;
    public long tailSeq = -1;
    public long currentSeq = -1;
    /**
     * Switched to true on the first submit reply and never back; it moves updateProgress to its
     * time-based branch.
     */
    public boolean submitted = false;
    /**
     * Only the first init reply schedules the next poll after 10 seconds; later init replies wait
     * 60 seconds.
     */
    public boolean firstQuery = true;

    /**
     * Taken in onCreate, so the submit-phase progress counts from when the page opened, not from
     * when the task reached submit.
     */
    public long startTime;
    public final Handler handler = new Handler();

    /**
     * Opens the video page only when success is true, data is present, its status is ending and
     * targetVideoUrl is non-empty. The URL field itself holds JSON, which is parsed into a
     * TaskInnerResponse to get the video URL. Any other case shows a toast, and the activity is
     * finished in both cases.
     */
    public static void finishWithResult(GeneratingCloneActivity activity,
                                        boolean success,
                                        CloneVideoTaskDetailBean data) {
        if (success && data != null && TextUtils.equals(data.getTaskStatus(), "ending")
                && !TextUtils.isEmpty(data.getTargetVideoUrl())) {
            String targetVideoUrl = data.getTargetVideoUrl();
            TaskInnerResponse response = new Gson().fromJson(targetVideoUrl, TaskInnerResponse.class);
            VideoDetailActivity.launch(activity.getSafeContext(),
                    response.getVideoUrl(),
                    data.getText(), null);
        } else {
            ToastUtils.showToast(activity.getSafeContext(), "生成失败");
        }
        activity.finish();
    }

    /**
     * Sends one state request and handles the reply by status. The init, submit and unknown
     * branches each schedule a next step on the handler, so polling goes on while the task stays
     * in those states.
     */
    public void queryTaskState() {
        ApiCallback<BaseResponseBean<CloneTaskVideoStateBean>> callback = new ApiCallback<BaseResponseBean<CloneTaskVideoStateBean>>() {
            @Override
            public void onSuccess(BaseResponseBean<CloneTaskVideoStateBean> body) {
                CloneVideoTaskDetailBean detailData = body.getData().getData();
                if (TextUtils.equals(detailData.getTaskStatus(), "init")) {
                    if (headSeq == -1) {
                        if (body.getData().getHeadSeq() != null) {
                            headSeq = body.getData().getHeadSeq().intValue();
                        }
                        if (body.getData().getTailSeq() != null) {
                            tailSeq = body.getData().getTailSeq().intValue();
                        }
                    }
                    if (body.getData().getHeadSeq() != null) {
                        currentSeq = body.getData().getHeadSeq().intValue();
                    }
                    // Counts the positions from currentSeq forward to tailSeq modulo 10000, so a
                    // tail that has wrapped below the current value still gives a small count:
                    // tail 5 and current 9998 give (5 + 10000 - 9998) % 10000 = 7.
                    long queueingNum = (tailSeq + 10000 - currentSeq) % 10000;
                    generatingIcon.setVisibility(View.GONE);
                    listingIcon.setVisibility(View.VISIBLE);
                    waitingText.setText(R.string.queued_tasks_ahead);
                    unitText.setText(R.string.unit_indivual);
                    expectedTimeText.setText(String.valueOf(queueingNum));
                    cancelText.setVisibility(View.VISIBLE);
                    updateProgress();
                    if (firstQuery) {
                        handler.postDelayed(() -> queryTaskState(), 10000);
                    } else {
                        handler.postDelayed(() -> queryTaskState(), 60000);
                    }
                    firstQuery = false;
                } else if (TextUtils.equals(detailData.getTaskStatus(), "submit")) {
                    submitted = true;
                    generatingIcon.setVisibility(View.VISIBLE);
                    listingIcon.setVisibility(View.GONE);
                    cancelText.setVisibility(View.GONE);
                    waitingText.setText(R.string.expected_waiting_time);
                    unitText.setText(R.string.unit_time_mm);
                    expectedTimeText.setText(String.valueOf(10));
                    updateProgress();
                    handler.postDelayed(new GeneratingTaskRunnable(GeneratingCloneActivity.this, 1), 60000);
                } else if (TextUtils.equals(detailData.getTaskStatus(), "ending")) {
                    finishWithResult(GeneratingCloneActivity.this, true, detailData);
                } else if (TextUtils.equals(detailData.getTaskStatus(), "fail")) {
                    ToastUtils.showToast(getSafeContext(), "视频合成失败");
                    finishWithResult(GeneratingCloneActivity.this, false, detailData);
                } else {
                    handler.postDelayed(() -> queryTaskState(), 60000);
                }
            }

            @Override
            public void onError(String msg, int code) {
                // Only positive codes end the page. Other errors leave it as it is and poll
                // again later.
                if (code > 0) {
                    finishWithResult(GeneratingCloneActivity.this, false, null);
                    ToastUtils.showToast(getSafeContext(), msg);
                } else {
                    handler.postDelayed(() -> queryTaskState(), 60000);
                }
            }
        };
        // request the current state of the clone task
        helper.api.queryCloneVideoTaskState(taskId).compose(new SchedulerTransformer<BaseResponseBean<CloneTaskVideoStateBean>>()).subscribe(callback);
        // Registers the callback with the base helper in addition to subscribing it.
        helper.addSubscription(callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_genearting_clone);
        progressBar = findViewById(R.id.seekbar);
        backText = findViewById(R.id.tv_back);
        backIcon = findViewById(R.id.iv_back);
        listingIcon = findViewById(R.id.iv_listing);
        generatingIcon = findViewById(R.id.tv_generating_1);
        waitingText = findViewById(R.id.tv_waiting);
        unitText = findViewById(R.id.tv_unit);
        cancelText = findViewById(R.id.tv_cancel);
        ImageView progressIcon = findViewById(R.id.iv_progress);
        expectedTimeText = findViewById(R.id.tv_expected_time);
        progressBar.setOnTouchListener(TouchBlocker.INSTANCE);
        setupStatusBarSpace();
        progressIcon.startAnimation(StringUtils.createRotateAnimation(800));
        // A missing extra yields -2, so it fails the same negative check as a bad id, and the page
        // closes before any request is made.
        taskId = getIntent().getLongExtra("p_id", -2);
        if (taskId < 0) {
            ToastUtils.showToast(this, "参数异常");
            finish();
            return;
        }
        // Starts in the queue layout; the first reply may switch it to the generating layout.
        generatingIcon.setVisibility(View.GONE);
        listingIcon.setVisibility(View.VISIBLE);
        waitingText.setText(R.string.queued_tasks_ahead);
        unitText.setText(R.string.unit_indivual);
        startTime = System.currentTimeMillis();
        // If the sequence values are still -1 when updateProgress runs here, the bar is left
        // unchanged; each init reply calls it again.
        queryTaskState();
        updateProgress();
        backIcon.setOnClickListener(v -> finish());
        backText.setOnClickListener(v -> finish());
        cancelText.setOnClickListener(new CancelClickListener(this));
    }

    @Override
    public boolean isBuyPage() {
        return true;
    }

    /**
     * Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
     * Activity. A null context starts nothing.
     */
    public static void start(Context context, long taskId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GeneratingCloneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("p_id", taskId);
        context.startActivity(intent);
    }

    /**
     * The queue phase maps queue movement onto 0 to 30 of the bar. The submitted phase maps
     * elapsed time onto 30 to 90 and posts a GeneratingTaskRunnable every 3 seconds until 90 is
     * reached.
     */
    public void updateProgress() {
        if (!submitted) {
            // init
            if (headSeq == -1 || tailSeq == -1 || currentSeq == -1) {
                return;
            }
            // 总排队人数
            long totalQueueNum = (tailSeq + 10000 - headSeq) % 10000;
            // 0-30 30%
            int percent;
            // sub is how far currentSeq has moved past the first headSeq, modulo 10000. Integer
            // division comes before the 0.3 scale: head 100, current 120 and tail 140 give
            // 20*100/40 = 50, then 15.
            long sub = (currentSeq + 10000 - headSeq) % 10000;
            // An empty queue span would divide by zero, so it goes straight to 30.
            if (totalQueueNum == 0) {
                percent = 30;
            } else {
                percent = (int) (sub * 100 / totalQueueNum * 0.3f);
            }
            progressBar.setProgress(percent);
        } else {
            // submit
            int percent;
            long sub = System.currentTimeMillis() - startTime;
            // Integer division first truncates to whole percent of 10 minutes. After 5 minutes
            // this gives 50*0.6+30, or 60. The 90 cap is reached after 10 minutes.
            percent = (int) (sub * 100 / (10 * 60 * 1000) * 0.6f + 30);
            if (percent > 90) {
                percent = 90;
            }
            progressBar.setProgress(percent);
            if (percent < 90) {
                handler.postDelayed(new GeneratingTaskRunnable(this, 0), 3000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears every pending poll and progress runnable, so none of them touches the views after
        // the page is gone.
        handler.removeCallbacksAndMessages(null);
    }
}
