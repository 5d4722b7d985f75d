/*
 * Shows a waiting page for one video-generation task and leads it to a result page. onCreate reads
 * the task id, with -1 meaning a just-created task, then calls pollTaskStatus. pollTaskStatus
 * either switches straight to the timed "generating" layout or asks the server for the task's
 * status and reposts itself on the shared handler. The cached queue sequence numbers, the
 * waitingForSubmit flag and startTime feed updateProgress, which fills the bar up to 30 in the
 * queue phase and up to 90 while generating. onTaskFinished ends the page, opening the video
 * detail page on success, and onDestroy drops every pending handler callback.
 */
package com.soltevik.bkgc.ui.generate;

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

import app.callback2.ClickHandler;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.SubmitTaskResultBean;
import com.soltevik.bkgc.entity.response.TaskInnerRequest;
import com.soltevik.bkgc.entity.response.TaskInnerResponse;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.util.ToastUtils;

import app.generate.internal.GeneratingActionRunnable;
import app.generate.internal.GeneratingLoadTask;
import app.generate.internal.TouchBlocker;

import com.google.gson.Gson;

import app.listeners.DispatchingClickListener;

import app.api.ApiCallback;

import app.ui.BaseActivity;

import app.rx.SchedulerTransformer;
import app.util.StringUtils;

/**
 * 生成中等待页。
 * <p>
 * 传入任务 id（已存在的任务跳转）或 -1（刚创建的视频跳转）
 */
public class GeneratingActivity extends BaseActivity {
    public static final int INITIAL_INDEX = 0;

    public TextView backTextView;
    public ImageView backIcon;
    public ImageView listingIcon;
    public ImageView generatingIcon;
    public TextView waitingText;
    public TextView unitText;
    public TextView cancelText;
    public TextView expectedTimeText;
    public SeekBar progressBar;

    /**
     * 任务 id
     */
    public long taskId = -1;

    /**
     * 首次查询时的队首 seq
     */
    public long firstSeq = -1;

    /**
     * 当前任务 seq
     */
    public long lastSeq = -1;

    /**
     * 当前队首 seq
     */
    public long headSeq = -1;

    /**
     * Time the page was created; updateProgress measures the generating phase's elapsed time from
     * it.
     */
    public long startTime;
    /**
     * Selects updateProgress's time-based mode; set in pollTaskStatus for a new task or on a
     * "submit" status, and never cleared in this class.
     */
    public boolean waitingForSubmit = false;
    /**
     * True until the first queued ("init") response, which picks a shorter first delay for the
     * next step.
     */
    public boolean firstPoll = true;
    public boolean isNewTask = false;

    /**
     * One handler carries all delayed polls, runnables and progress ticks, so onDestroy can cancel
     * them together; built with no looper argument, it binds to the looper of the thread
     * constructing the activity.
     */
    public final Handler handler = new Handler();

    /**
     * Passes taskId as the "p_id" extra; a non-activity context needs FLAG_ACTIVITY_NEW_TASK to
     * start an activity, and a null context is ignored.
     */
    public static void start(Context context, long taskId){
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GeneratingActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("p_id", taskId);
        context.startActivity(intent);
    }

    @Override
    public boolean isBuyPage() { return true; }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generating);

        progressBar = findViewById(R.id.seekbar);
        backTextView = findViewById(R.id.tv_back);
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

        // 初始化参数
        taskId = getIntent().getLongExtra("p_id", -2);
        // A missing extra yields the default -2 and is rejected like any other negative id; only
        // -1 (new task) or a non-negative id gets through.
        if (taskId < 0 && taskId != -1) {
            ToastUtils.showToast(this, "参数异常");
            finish();
            return;
        }
        if (taskId == -1) {
            isNewTask = true;
        }

        // 处理界面
        generatingIcon.setVisibility(View.GONE);
        // The page starts in the queue layout; pollTaskStatus switches to the generating layout
        // when the task is new or already submitted.
        listingIcon.setVisibility(View.VISIBLE);
        waitingText.setText(R.string.queued_tasks_ahead);
        unitText.setText(R.string.unit_indivual);

        // Taken before the first poll so the generating-phase bar counts from the moment the page
        // opened.
        startTime = System.currentTimeMillis();

        pollTaskStatus();
        // For an existing task the sequence fields are still -1 here, so this call returns without
        // touching the bar.
        updateProgress();

        backIcon.setOnClickListener(new ClickHandler(this, 2));
        backTextView.setOnClickListener(new DispatchingClickListener(this, 2));
        cancelText.setOnClickListener(new GeneratingLoadTask(this));
    }

    /**
     * Each response either reposts this method, posts a GeneratingActionRunnable, or ends the page
     * through onTaskFinished, so the loop runs until a final status or a positive error code.
     */
    public void pollTaskStatus() {
        // A just-created task has no id to query: the page shows the generating layout with a
        // fixed 60-second estimate and, instead of a request, posts a GeneratingActionRunnable
        // after 30 seconds.
        if (isNewTask) {

            waitingForSubmit = true;
            generatingIcon.setVisibility(View.VISIBLE);
            listingIcon.setVisibility(View.GONE);
            waitingText.setText(R.string.expected_waiting_time);

            unitText.setText(R.string.unit_time_ss);
            expectedTimeText.setText(String.valueOf(60));
            cancelText.setVisibility(View.GONE);
            updateProgress();
            handler.postDelayed(new GeneratingActionRunnable(this, 0), 30 * 1000);

        } else {
            ApiCallback<BaseResponseBean<SubmitTaskResultBean>> callback = new ApiCallback<BaseResponseBean<SubmitTaskResultBean>>() {
                @Override
                public void onSuccess(BaseResponseBean<SubmitTaskResultBean> responseBean) {
                    SubmitTaskResultBean resultBean = responseBean.getData();

                    if (TextUtils.equals(resultBean.getTaskStatus(), "init")) {//排队中

                        // 缓存对比项
                        if (TextUtils.equals(resultBean.getType(), "face_fusion")) {
                            // firstSeq and lastSeq are captured once, from the first queued
                            // response that carries them, fixing the span the bar measures;
                            // headSeq is refreshed on every response. face_fusion tasks read their
                            // own pair of sequence fields.
                            if (firstSeq == -1) {
                                if (resultBean.getHeadSeqFaceFusion() != null) {
                                    firstSeq = resultBean.getHeadSeqFaceFusion();
                                }
                                if (resultBean.getSeqFaceFusion() != null) {
                                    lastSeq = resultBean.getSeqFaceFusion();
                                }
                            }
                            if (resultBean.getHeadSeqFaceFusion() != null) {
                                headSeq = resultBean.getHeadSeqFaceFusion();
                            }
                        } else {
                            if (firstSeq == -1) {
                                if (resultBean.getHeadSeq() != null) {
                                    firstSeq = resultBean.getHeadSeq();
                                }
                                if (resultBean.getSeq() != null) {
                                    lastSeq = resultBean.getSeq();
                                }
                            }
                            if (resultBean.getHeadSeq() != null) {
                                headSeq = resultBean.getHeadSeq();
                            }
                        }

                        // 更新界面
                        long result = (lastSeq + 10000L - headSeq) % 10000L;
                        // Sequences wrap at 10000, so the count ahead is taken modulo 10000: with
                        // lastSeq 5 and headSeq 9997, (5 + 10000 - 9997) % 10000 = 8 tasks are
                        // shown ahead.
                        generatingIcon.setVisibility(View.GONE);
                        listingIcon.setVisibility(View.VISIBLE);
                        waitingText.setText(R.string.queued_tasks_ahead);
                        unitText.setText(R.string.unit_indivual);
                        expectedTimeText.setText(String.valueOf(result));
                        cancelText.setVisibility(View.VISIBLE);
                        updateProgress();

                        // 轮询频率
                        if (firstPoll) {
                            // The first queued answer is followed after 10 s by a
                            // GeneratingActionRunnable; later queued answers re-poll every 60 s.
                            handler.postDelayed(new GeneratingActionRunnable(GeneratingActivity.this, 1), 10 * 1000);
                        } else {
                            handler.postDelayed(GeneratingActivity.this::pollTaskStatus, 60 * 1000);
                        }

                        firstPoll = false;

                    } else if (TextUtils.equals(resultBean.getTaskStatus(), "submit")) {//已提交

                        // 更新界面
                        waitingForSubmit = true;
                        // The submit state switches the bar to its time-based mode; the server's
                        // expected seconds are shown, or 60 when absent.
                        generatingIcon.setVisibility(View.VISIBLE);
                        listingIcon.setVisibility(View.GONE);
                        cancelText.setVisibility(View.GONE);
                        waitingText.setText(R.string.expected_waiting_time);

                        unitText.setText(R.string.unit_time_ss);
                        if (resultBean.getExpectedSeconds() != null) {
                            expectedTimeText.setText(String.valueOf(resultBean.getExpectedSeconds()));
                        } else {
                            expectedTimeText.setText(String.valueOf(60));
                        }
                        updateProgress();

                        // 轮询频率
                        handler.postDelayed(GeneratingActivity.this::pollTaskStatus, 60 * 1000);

                    } else if (TextUtils.equals(resultBean.getTaskStatus(), "ending")) {//已完成
                        // "ending" is the only status that reaches onTaskFinished with success
                        // set.
                        onTaskFinished(GeneratingActivity.this, true, resultBean);

                    } else if (TextUtils.equals(resultBean.getTaskStatus(), "fail")) {
                        // The task's response field holds JSON; its msg, when non-empty, replaces
                        // the default failure text in the toast.
                        String response = resultBean.getResponse();
                        String msg = "视频合成失败";
                        if (!TextUtils.isEmpty(response)) {
                            Gson jsonParser = new Gson();
                            TaskInnerResponse innerResponse = jsonParser.fromJson(response, TaskInnerResponse.class);
                            if (!TextUtils.isEmpty(innerResponse.getMsg())) {
                                msg = innerResponse.getMsg();
                            }
                        }
                        ToastUtils.showToast(GeneratingActivity.this, msg);
                        onTaskFinished(GeneratingActivity.this, false, resultBean);

                    } else {//其他状态，继续轮询
                        // Any unrecognised status keeps polling at the 60-second rate.
                        handler.postDelayed(GeneratingActivity.this::pollTaskStatus, 60 * 1000);
                    }
                }

                @Override
                public void onError(String msg, int rescode) {
                    // Only positive error codes end the page. Other errors post the next poll,
                    // so polling goes on with the page still open.
                    if (rescode > 0) {
                        onTaskFinished(GeneratingActivity.this, false, null);
                        ToastUtils.showToast(GeneratingActivity.this, msg);
                    } else {
                        handler.postDelayed(GeneratingActivity.this::pollTaskStatus, 60 * 1000);
                    }
                }
            };
            // Sends the status request through the activity's helper and registers the callback
            // with it.
            helper.api.selectAiVideoTask(taskId).compose(new SchedulerTransformer<>()).subscribe(callback);
            helper.addSubscription(callback);

        }
    }


    public void updateProgress() {
        // 根据不同情况更新进度条
        if (!waitingForSubmit) {//排队
            // Nothing is drawn until all three sequence numbers have been received.
            if (firstSeq == -1 || lastSeq == -1 || headSeq == -1) {
                return;
            }

            // Queue phase: the bar moves from 0 to 30 as headSeq goes from firstSeq toward
            // lastSeq, modulo 10000. Example: firstSeq 9998, lastSeq 2, headSeq 0 gives total 4
            // and offset 2, so 2 * 100 / 4 = 50, times 0.3 = 15.
            long total = (lastSeq + 10000L - firstSeq) % (10000L);
            // A zero span means the task was already at the head when first seen, so the bar shows
            // the full queue share, 30.
            if (total == 0) {
                progressBar.setProgress(30);
                return;
            }

            int progress = (int) (((headSeq + 10000L - firstSeq) % (10000L)) * 100L / total * 0.3f);
            progressBar.setProgress(progress);

        } else if (waitingForSubmit) {//等待视频合成
            long currentTime = System.currentTimeMillis();
            long totalTime = 60 * 1000;
            // Elapsed ms * 100 / 60000, times 0.6, plus 0.3, truncated: after 30 s this is 50 *
            // 0.6 + 0.3 = 30; at 90 s it reaches 90, the cap, and the 3-second self-repost stops.
            int progress = (int) ((currentTime - startTime) * 100L / totalTime * 0.6f + 0.3f);
            if (progress > 90) {
                progress = 90;
            }
            progressBar.setProgress(progress);
            if (progress < 90) {
                handler.postDelayed(this::updateProgress, 3 * 1000);
            }
        }

    }

    /**
     * Opens the video detail page only when success is true, the status is "ending" and the
     * request JSON is present. The request supplies the source text and face image URL, and the
     * response supplies the video URL. face_fusion tasks also pass the face URL, others pass null.
     * Every other case shows a generic failure toast, and the page is finished in all cases.
     */
    public static void onTaskFinished(GeneratingActivity activity, boolean success, SubmitTaskResultBean resultBean) {
        if (success && resultBean != null && TextUtils.equals(resultBean.getTaskStatus(), "ending")
                && !TextUtils.isEmpty(resultBean.getRequest())) {
            String request = resultBean.getRequest();
            Gson jsonParser = new Gson();
            TaskInnerRequest innerRequest = jsonParser.fromJson(request, TaskInnerRequest.class);

            boolean isFaceFusion = TextUtils.equals("face_fusion", resultBean.getType());
            String response = resultBean.getResponse();
            if (isFaceFusion) {//换脸视频
                TaskInnerResponse innerResponse = jsonParser.fromJson(response, TaskInnerResponse.class);
                VideoDetailActivity.launch(activity.getSafeContext(), innerResponse.getVideoUrl(), innerRequest.getSourceTxt(), innerRequest.getFaceFusionFaceUrl());

            } else {
                TaskInnerResponse innerResponse = jsonParser.fromJson(response, TaskInnerResponse.class);
                VideoDetailActivity.launch(activity.getSafeContext(), innerResponse.getVideoUrl(), innerRequest.getSourceTxt(), null);
            }
        } else {
            ToastUtils.showToast(activity.getSafeContext(), "生成失败");
        }
        activity.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending poll, GeneratingActionRunnable and progress tick posted on this
        // handler, so none of them runs after the page is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
