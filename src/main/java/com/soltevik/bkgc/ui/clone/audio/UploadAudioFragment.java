/*
 * Runs the audio step of the clone flow. Without a positive task id it shows recording tips and
 * the user's audio list, and an audio can be picked, recorded, uploaded or chosen from the list. A
 * local file must last at least two minutes before showAudio accepts it. Audio from a recording, a
 * video id and a list selection arrive as bus events with codes 13, 14 and 16. With a task id,
 * startCloning switches to the cloning view, starts a progress bar that ticks every 5 ms, and
 * polls the task status every pollIntervalMs. On success it updates the activity's top view, posts
 * event 12 and moves to page 2; on failure it closes the activity after one second. One lazily
 * created Handler carries both the ticks and the poll retries, and onDestroyView clears it.
 */
package com.soltevik.bkgc.ui.clone.audio;

import app.annotation.TrackPage;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.CloneTxtConfigBean;
import com.soltevik.bkgc.entity.event.RecordBean;
import com.soltevik.bkgc.entity.response.CloneBindHomeBean;
import com.soltevik.bkgc.entity.response.MyAudioListBean;
import com.soltevik.bkgc.ui.clone.UploadCloneActivity;
import com.soltevik.bkgc.util.IoUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.widget.CloneProcessTopView;

import api.DigitalHumanRepository;

import app.config.ConfigManager;
import app.config.ConfigType;
import app.callback2.ActionCallback;
import app.callback2.AudioTaskRunnable;
import app.callback2.AudioUploadCallback;
import app.callback2.CloneBindCallback;
import app.callback2.ClickHandler;
import app.callback2.DelayedAction;
import app.callback2.OpenModeledAudioAction;
import app.callback2.OpenRecordAction;
import app.callback2.PickAudioAction;
import app.callback2.ShowListCallback;
import app.callback2.UploadAudioAction;
import app.media.MusicPlayer;
import app.ui.BaseListAdapter;
import app.ui.widget.SpacingItemDecoration;
import app.rx.SchedulerTransformer;
import app.util.StringUtils;

import upload.CloneTipAdapter;

import app.api.ApiCallback;

import app.event.MessageEvent;

import app.dialog.AlertDialogBuilder;
import app.event.EventBus;
import app.record.RenameDialog;


import java.io.File;
import java.util.Arrays;

/*
 * 克隆中
 * */
@TrackPage
public class UploadAudioFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;
    //轮询克隆状态的间隔，默认2分钟
    public long pollIntervalMs = 120000L;
    /**
     * videoId comes from the activity or from event 14; taskId comes from the arguments and is -1
     * when the key was never put.
     */
    public Long videoId, taskId;
    public ImageView recordIcon;
    public RelativeLayout slotManager, slotRecord, slotClone, audioRow;
    public TextView managerText, voiceNameText, uploadText, nextText;
    public ImageView playIcon, processIcon;
    public MyAudioListBean recordedAudio;//选中的音频
    public ProgressBar processBar;

    /**
     * Created on first use by whichever method needs it first; it is shared by the progress ticks,
     * the poll retries and the delayed finish.
     */
    public Handler handler;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_clone_voice;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // getLong returns -1 when the activity left the key out because its task id was null.
            taskId = getArguments().getLong("p_taskid", -1);
        }
        uploadText = view.findViewById(R.id.tv_upload);
        nextText = view.findViewById(R.id.tv_next);
        recordIcon = view.findViewById(R.id.iv_record);
        slotManager = view.findViewById(R.id.slot_manager);
        managerText = view.findViewById(R.id.tv_manager);
        voiceNameText = view.findViewById(R.id.tv_voice_name);
        playIcon = view.findViewById(R.id.iv_play);
        slotRecord = view.findViewById(R.id.slot_record);
        slotClone = view.findViewById(R.id.slot_clone);
        audioRow = view.findViewById(R.id.rl_audio);
        processIcon = view.findViewById(R.id.iv_process);
        processBar = view.findViewById(R.id.process_bar);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseListAdapter adapter = new CloneTipAdapter();
        recyclerView.setAdapter(adapter);
        ConfigManager configManager = new ConfigManager();
        CloneTxtConfigBean txtConfig = (CloneTxtConfigBean) configManager.getLastConfig(ConfigType.CLONE_TXT);
        //设置内容
        adapter.setItems(txtConfig != null && txtConfig.getUp_audio_tips() != null && !txtConfig.getUp_audio_tips().isEmpty()
                ? txtConfig.getUp_audio_tips() : Arrays.asList("需在安静的环境下录制2分钟的音频", "需与麦克风保持30cm的距离最佳", "录制时需声音洪亮，咬字清晰", "录制声音的语气语调决定克隆人的语调"));
        // Spacing values are 0 dp and 10 dp, converted to pixels.
        recyclerView.addItemDecoration(new SpacingItemDecoration(StringUtils.dp2px(getContext(), 0), StringUtils.dp2px(getContext(), 10)));
        // A positive task id means a clone task already exists, so the record and pick area is
        // skipped and polling starts at once.
        if (taskId != null && taskId > 0) {
            startCloning();
        } else {
            slotRecord.setVisibility(View.VISIBLE);
            slotClone.setVisibility(View.GONE);
            helper.listMyAudios(new ShowListCallback(this));
        }
        managerText.setOnClickListener(new OpenModeledAudioAction(this));
        playIcon.setOnClickListener(new ClickHandler(this, 0));
        uploadText.setOnClickListener(new PickAudioAction(this));
        nextText.setOnClickListener(new UploadAudioAction(this));
        recordIcon.setOnClickListener(new OpenRecordAction(this));
    }

    public final void showAudio(String filePath, String name) {
        // Remote addresses (any path starting with "http", including "https") skip the duration
        // probe; only local files are prepared with MediaPlayer.
        if (!filePath.startsWith("http")) {
            //文件检测，不足2分钟提示再选择
            MediaPlayer mediaPlayer = null;
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setDataSource(filePath);
                mediaPlayer.prepare();
                // Duration is in milliseconds: 2 * 60 * 1000 = 120000, so a 90 s file (90000)
                // shows the dialog and is not taken.
                if (mediaPlayer.getDuration() < 2 * 60 * 1000L) {
                    mediaPlayer.release();
                    AlertDialogBuilder builder = new AlertDialogBuilder(getContext());
                    builder.setContent("上传的音频不足2分钟\n请重新上传或录制音频", null, "重新上传", "录制音频");
                    builder.show();
                    // The dialog's callback is attached right after show().
                    builder.callback = new ActionCallback(this, 0);
                    return;
                } else {
                    mediaPlayer.release();
                }
            } catch (Throwable throwable) {
                Log.w("showAudio", throwable);
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                return;
            }
        }
        voiceNameText.setText(name);
        // Path and name are kept in fields so the chosen audio outlives this call; they change
        // only when the file passes the check.
        audioPath = filePath;
        audioName = name;
        slotManager.setVisibility(View.VISIBLE);
        audioRow.setVisibility(View.VISIBLE);
        nextText.setText(R.string.next_step);
        recordIcon.setVisibility(View.VISIBLE);
    }

    //存储选择或者录制的音频信息
    public String audioPath;
    public String audioName;

    @Override
    public final void onEvent(MessageEvent messageEvent) {
        if (messageEvent.code == 13 && messageEvent.data instanceof RecordBean) {
            //录制成功，回调显示并选中
            String audioPath = ((RecordBean) messageEvent.data).getAudioPath();
            String audioName = ((RecordBean) messageEvent.data).getAudioName();
            // Handled through slotManager.post, so the work runs as a later message on that view's
            // thread instead of inside the event call.
            slotManager.post(new AudioTaskRunnable(this, audioPath, audioName, 0));
        } else if (messageEvent.code == 14 && messageEvent.data instanceof Long) {
            videoId = ((Long) messageEvent.data);
        } else if (messageEvent.code == 16 && messageEvent.data instanceof MyAudioListBean) {
            MyAudioListBean audio = (MyAudioListBean) messageEvent.data;
            recordedAudio = audio;
            // recordedAudio is set before showAudio runs, so it stays assigned even when a short
            // local file is rejected.
            showAudio(audio.getVoiceUrl(), audio.getVoiceName());
        }
    }

    public boolean isUploading = false;

    /**
     * Static helper that works on the given fragment's repository; the callback subscribes and is
     * then registered with addSubscription, like the other requests here.
     */
    public static void requestClone(UploadAudioFragment fragment, long taskId, long videoId) {
        DigitalHumanRepository repository = fragment.helper;
        CloneBindCallback callback = new CloneBindCallback(fragment);
        repository.api.bindCloneVideoAndVoice(taskId, videoId).compose(new SchedulerTransformer()).subscribe(callback);
        repository.addSubscription(callback);
    }

    @Override
    public final void onPause() {
        super.onPause();
        //离开页面时取消播放
        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
        playIcon.setImageResource(R.mipmap.ic_audio_play);
    }

    /**
     * Precondition: taskId must be non-null, because it is unboxed here for showCloningStep and
     * again in pollCloneStatus.
     */
    public final void startCloning() {
        slotClone.setVisibility(View.VISIBLE);
        slotRecord.setVisibility(View.GONE);
        if (getActivity() instanceof UploadCloneActivity) {
            ((UploadCloneActivity) getActivity()).showCloningStep(taskId, true);
        }
        processIcon.startAnimation(StringUtils.createRotateAnimation(800));
        pollCloneStatus();
        if (handler == null) {
            handler = new Handler();
        }
        // Drops every pending message on the handler first, so repeated calls leave only one
        // progress-tick chain running.
        handler.removeCallbacksAndMessages(null);
        // The start time is taken once here and passed along with each tick, so the progress is
        // measured from when cloning started.
        handler.postDelayed(new DelayedAction(this, System.currentTimeMillis(), 0), 5L);
    }

    //进度检测
    public final void updateProgress(long startTime) {
        if (handler == null) {
            handler = new Handler();
        }
        long spend = System.currentTimeMillis() - startTime;
        // Linear over ten minutes: at 5 min, 300000 * 100 / 600000 = 50. The value is capped
        // at 90.
        int spendDuration = (int) Math.min(90L, spend * 100 / (10 * 60 * 1000L));
        processBar.setProgress(spendDuration);
        // The same start time is posted again every 5 ms, so the bar keeps updating until
        // startCloning or onDestroyView clears the handler.
        handler.postDelayed(new DelayedAction(this, startTime, 1), 5L);
    }

    //轮询检测克隆状态
    public final void pollCloneStatus() {
        DigitalHumanRepository repository = helper;
        long id = taskId;
        ApiCallback callback = new ApiCallback() {
            @Override
            public final void onError(String errorMessage, int code) {
                ToastUtils.showToast(UploadAudioFragment.this.getContext(), errorMessage);
                if (handler == null) {
                    handler = new Handler();
                }
                // An error is shown as a toast and a retry is scheduled after the interval, 120000
                // ms (two minutes) by default.
                handler.postDelayed(() -> pollCloneStatus(), pollIntervalMs);
            }

            @Override
            public final void onSuccess(Object o) {
                BaseResponseBean response = (BaseResponseBean) o;
                if (handler == null) {
                    handler = new Handler();
                }
                if (response != null && response.getData() != null) {
                    CloneBindHomeBean data = (CloneBindHomeBean) response.getData();
                    // Success needs all three conditions: video preprocessing succeeded, voice
                    // modelling succeeded, and a sample URL is present.
                    boolean success = TextUtils.equals(data.getVideoStatus(), "preProcessSuccess") && TextUtils.equals(data.getVoiceStatus(), "modelSuccess") && !TextUtils.isEmpty(data.getVideoSampleUrl());
                    // Failure needs either status to report a failure; the two conditions cannot
                    // both hold, so their order does not matter.
                    boolean fail = TextUtils.equals(data.getVideoStatus(), "preProcessFail") || TextUtils.equals(data.getVoiceStatus(), "modelFail");
                    if (success) {
                        ToastUtils.showToast(UploadAudioFragment.this.getContext(), "克隆成功");
                        if (UploadAudioFragment.this.getActivity() instanceof UploadCloneActivity) {
                            UploadCloneActivity activity = (UploadCloneActivity) UploadAudioFragment.this.getActivity();
                            CloneProcessTopView topView = activity.processTopView;
                            topView.processIcon2.setImageResource(R.mipmap.ic_clone_process_2_s);
                            topView.processIcon3.setImageResource(R.mipmap.ic_clone_process_3_s);
                            topView.lineIcon1.setImageResource(R.mipmap.ic_clone_line_s);
                            topView.lineIcon2.setImageResource(R.mipmap.ic_clone_line_s);
                            topView.processText2.setTextColor(topView.getResources().getColor(R.color.cx_ff));
                            topView.processText3.setTextColor(topView.getResources().getColor(R.color.cx_ff));
                            topView.processText3.setText("克隆成功");
                            // On success no further poll is scheduled; event 12 carries the status
                            // data, and page index 2 is the success page.
                            EventBus.getInstance().post(new MessageEvent(12, data));
                            activity.viewPager.setCurrentItem(2, true);
                        }
                    } else if (fail) {
                        ToastUtils.showToast(UploadAudioFragment.this.getContext(), "克隆失败");
                        handler.postDelayed(() -> {
                            // getActivity is read again when the delayed action runs, so it
                            // finishes only if the fragment is still attached to
                            // UploadCloneActivity.
                            if (UploadAudioFragment.this.getActivity() instanceof UploadCloneActivity) {
                                UploadAudioFragment.this.getActivity().finish();
                            }
                        }, 1000L);
                    } else {
                        // Any other combination of statuses means the task is still in progress,
                        // so polling continues.
                        handler.postDelayed(() -> pollCloneStatus(), pollIntervalMs);
                    }
                } else {
                    // A missing response or missing data is treated like an unfinished task and
                    // polled again.
                    handler.postDelayed(() -> pollCloneStatus(), pollIntervalMs);
                }
            }
        };
        repository.api.queryVideoHumanVideo(id).compose(new SchedulerTransformer()).subscribe(callback);
        repository.addSubscription(callback);
    }

    @Override
    public void onDestroyView() {
        if (handler != null) {
            // Removes pending progress ticks, poll retries and the delayed finish, so none of them
            // touch this fragment's views after they are gone.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a missing result Intent is ignored.
        if (requestCode == 1 && resultCode == -1 && data != null) {
            // uriToFile can return null, and then nothing further happens.
            File file = IoUtil.uriToFile(data.getData(), getContext());
            if (file != null) {
                RenameDialog dialog = new RenameDialog(getContext());
                dialog.show();
                dialog.setCanceledOnTouchOutside(false);
                // The callback is attached after show() and receives the picked file along with
                // this fragment.
                dialog.callback = new AudioUploadCallback(this, file);
            }
        }
    }
}
