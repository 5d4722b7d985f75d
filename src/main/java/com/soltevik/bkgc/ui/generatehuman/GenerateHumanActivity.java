/*
 * Screen that combines a chosen video and voice with custom text into a digital-human job.
 * onCreate reads ids and names from the intent, loads the cover and audio name, and wires clicks
 * to helper listener classes. New text arrives through a message event and clears the stored
 * speech result, so generateTts must request a fresh clone TTS. That request is retried every 10 s
 * until a voice URL arrives, then the voice is played (listen) or its credit cost is requested
 * (loading). Back presses offer to save everything as a draft through saveDraft, and onDestroy
 * clears the handler so no pending retry outlives the screen.
 */
package com.soltevik.bkgc.ui.generatehuman;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.SubtitleConfigBean;
import com.soltevik.bkgc.entity.response.CloneTaskTtsBean;
import com.soltevik.bkgc.util.ToastUtils;

import app.api.ApiCallback;

import app.event.MessageEvent;

import app.dialog.AlertDialogBuilder;
import app.dialog.LoadingDialog;

import app.annotation.TrackPage;

import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.ui.ResultCallback;
import app.ui.ViewClickListener;
import app.callback2.ActionCallback;
import app.callback2.ClickHandler;
import app.ui.callbacks.OnClickRouter;
import app.listeners.DispatchingClickListener;
import app.generate.CloneTaskCallback;
import app.generate.CreditCallback;
import app.generate.GenerateClickListener;
import app.generate.GenerateHumanRunnable;
import app.generate.RegenerateClickListener;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.media.ImageUtils;
import app.media.MusicPlayer;
import app.buy.CallbackDispatcher;

import app.util.StringUtils;

@TrackPage
public class GenerateHumanActivity extends BaseActivity {

    /**
     * These are filled from intent extras in onCreate, and getLongExtra returns -1 for any missing
     * id.
     */
    public long videoId;
    public String coverUrl;
    public long audioId;
    public String audioName;
    public String audioUrl;
    /**
     * ttsId, ttsUrl and ttsDuration describe the TTS result for the current text, and
     * showCustomText(false) resets them to null.
     */
    public Long taskId;
    public Long ttsId;
    public String text;
    public String ttsUrl;
    public Long ttsDuration;

    public ImageView coverView;
    public ImageView coverBgView;
    public RelativeLayout audioLayout;
    public TextView audioNameView;
    public RelativeLayout zenviRenLayout;
    public TextView contentView;
    public TextView submitView;
    public ImageView loadingIcon;
    public FrameLayout listenFrame;
    public TextView listenView;
    public TextView copyView;
    public ImageView customIcon;

    /**
     * isWaiting is true from the start of a listen request until its voice plays or it fails. A
     * callback that finds it false discards the listen outcome.
     */
    public boolean isPlaying = false;
    public boolean isWaiting = false;

    public final Handler handler = new Handler();

    public static final int DEFAULT_VALUE = 0;

    /**
     * Replaces the default back action, so back never closes the screen directly. The user's
     * answer is handled by the ActionCallback.
     */
    public final void showSaveDraftDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(getSafeContext());
        builder.setContent("是否保存草稿", null, "不保存", "保存");
        builder.show();
        builder.callback = new ActionCallback(this, 2);
    }

    @Override
    public final void onEvent(MessageEvent event) {
        // Only code 18 carrying a String is handled; the text replaces the current one and drops
        // the old TTS result, which no longer matches it.
        if (event.code == 18) {
            if (event.data instanceof String) {
                text = (String) event.data;
                showCustomText(false);
            }
        }
    }

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    @Override
    public final void onBackPressed() {
        showSaveDraftDialog();
    }

    @Override
    public void onDestroy() {
        // Removes pending 10-second retries posted by generateTts, so none run after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_human);
        coverView = (ImageView) findViewById(R.id.iv_cover);
        coverBgView = (ImageView) findViewById(R.id.iv_cover_bg);
        audioLayout = (RelativeLayout) findViewById(R.id.rl_audio);
        audioNameView = (TextView) findViewById(R.id.tv_audio_name);
        zenviRenLayout = (RelativeLayout) findViewById(R.id.rl_custom_txt);
        submitView = (TextView) findViewById(R.id.tv_submit);
        customIcon = (ImageView) findViewById(R.id.iv_custom);
        contentView = (TextView) findViewById(R.id.tv_content);
        copyView = (TextView) findViewById(R.id.tv_copy);
        listenView = (TextView) findViewById(R.id.tv_listen);
        listenFrame = (FrameLayout) findViewById(R.id.frame_bg);
        loadingIcon = (ImageView) findViewById(R.id.iv_loading);
        setupStatusBarSpace();

        videoId = getIntent().getLongExtra("vid", -1L);
        coverUrl = getIntent().getStringExtra("vcid");
        audioId = getIntent().getLongExtra("aid", -1L);
        audioName = getIntent().getStringExtra("aname");
        audioUrl = getIntent().getStringExtra("aurl");
        // A missing id (<= 0) or an empty string shows a toast and calls finish(). finish() does
        // not end this method, so the setup below still runs.
        if (videoId <= 0 || TextUtils.isEmpty(coverUrl)
                || audioId <= 0 || TextUtils.isEmpty(audioName) || TextUtils.isEmpty(audioUrl)) {
            ToastUtils.showToast(getSafeContext(), "参数异常");
            finish();
        } else {
            // Missing ids come back as -1. saveDraft sends a negative taskId as null, and a
            // missing ttsId is kept as null.
            taskId = getIntent().getLongExtra("tid", -1L);
            long tts = getIntent().getLongExtra("ttsid", -1L);
            ttsId = tts < 0 ? null : tts;
            text = getIntent().getStringExtra("text");
            ttsUrl = getIntent().getStringExtra("ttsurl");
        }
        ImageUtils.loadImageScaled(coverView, coverUrl, 0, 0);
        ImageUtils.loadImage(coverBgView, coverUrl);
        audioNameView.setText(audioName);

        // The custom-text length limit comes from the cached subtitle config and falls back to 250
        // when the config or its count is missing. It is shown as hint text until custom text
        // replaces it.
        SubtitleConfigBean config = (SubtitleConfigBean) new ConfigManager().getLastConfig(ConfigType.SUBTITLE_CONFIG);
        int customMax;
        if (config == null || config.getVideo_custom_count() == null) {
            customMax = 250;
        } else {
            customMax = config.getVideo_custom_count();
        }
        contentView.setTextColor(getResources().getColor(R.color.cx_50_ff));
        contentView.setText(getString(R.string.custom_max_len, customMax));
        // Passing true keeps the ttsId and ttsUrl that arrived with the intent's text. Empty text
        // leaves the hint in place.
        showCustomText(true);

        findViewById(R.id.iv_close).setOnClickListener(new RegenerateClickListener(this));
        submitView.setOnClickListener(new GenerateClickListener(this));
        audioLayout.setOnClickListener(new DialogClickListener(this, 3));
        zenviRenLayout.setOnClickListener(new OnClickRouter(this, 3));
        contentView.setOnClickListener(new ClickHandler(this, 5));
        listenFrame.setOnClickListener(new DispatchingClickListener(this, 6));
        copyView.setOnClickListener(new ViewClickListener(this, 6));
    }

    /**
     * Requests the credit cost for a voice of the given duration, which generateTts passes in
     * seconds from the TTS result. The reply goes to CreditCallback.
     */
    public static void pollTtsStatus(GenerateHumanActivity activity, long duration) {
        activity.helper.getConsumeCredit(duration, new CreditCallback(activity));
    }

    /**
     * Skipped only when ttsId is null, as it is when the intent carries none.
     */
    public static void queryTtsTask(GenerateHumanActivity activity, boolean listen, boolean loading) {
        Long id = activity.ttsId;
        if (id != null) {
            // Queries an existing TTS task by its id instead of submitting a new one, passing both
            // flags on to the callback.
            activity.helper.getCloneTaskTts(id, new CloneTaskCallback(activity, listen, loading));
        }
    }

    /**
     * Submits the current ids and text with status "draft", sending a negative taskId as null. The
     * callback may be null; otherwise it receives true on success, or false after the error toast.
     */
    public final void saveDraft(ResultCallback<Boolean> callback) {
        helper.submitCloneVideo(videoId, audioId, ttsId, taskId < 0 ? null : taskId, "draft", text, new ApiCallback() {
            @Override
            public void onFailure(String message, int code) {
                ToastUtils.showToast(getSafeContext(), message);
                if (callback != null) {
                    callback.accept(false);
                }
            }

            @Override
            public void onSuccess(Object data) {
                BaseResponseBean<Object> wrapped = (BaseResponseBean<Object>) data;
                if (callback != null) {
                    callback.accept(true);
                }
            }
        });
    }

    /**
     * listen plays the voice once it is ready, with the listen button showing a spinner meanwhile.
     * loading means a loading dialog must be dismissed on failure, and the credit cost is
     * requested once the voice is ready.
     */
    public final void generateTts(boolean listen, boolean loading) {
        if (listen) {
            isWaiting = true;
            updateListenState(1);
        }
        helper.submitCloneTts(audioId, text, null, new ApiCallback() {
            @Override
            public void onFailure(String message, int code) {
                ToastUtils.showToast(getSafeContext(), message);
                if (listen) {
                    // A listen request that is no longer pending returns here without resetting
                    // state or dismissing the loading dialog.
                    if (!isWaiting) {
                        return;
                    }
                    isPlaying = false;
                    isWaiting = false;
                    updateListenState(0);
                }
                if (loading) {
                    LoadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(Object data) {
                BaseResponseBean<CloneTaskTtsBean> wrapped = (BaseResponseBean<CloneTaskTtsBean>) data;
                CloneTaskTtsBean dataBean;
                // An empty reply resets the listen state and dialog like a failure, but without a
                // toast.
                if (wrapped == null || wrapped.getData() == null) {
                    if (listen) {
                        isPlaying = false;
                        isWaiting = false;
                        updateListenState(0);
                    }
                    if (loading) {
                        LoadingDialog.dismiss();
                    }
                    return;
                }
                dataBean = wrapped.getData();

                // The result is stored before the isWaiting check, so even a discarded listen
                // request updates ttsId, ttsUrl and ttsDuration.
                ttsId = dataBean.getId();
                ttsUrl = dataBean.getTargetVoiceUrl();
                ttsDuration = dataBean.getTargetVoiceDurationSecond();

                // Continues when not listening or when the listen request is still pending. For
                // example, listen=true with isWaiting=false stops here after storing the result.
                if (!listen || isWaiting) {
                    // With no URL yet, GenerateHumanRunnable is posted after 10,000 ms with the
                    // same flags, and isWaiting and the spinner stay as they are.
                    if (TextUtils.isEmpty(ttsUrl)) {
                        // 轮询
                        handler.postDelayed(new GenerateHumanRunnable(GenerateHumanActivity.this, listen, loading), 10000L);
                    } else {
                        if (listen) {
                            isWaiting = false;
                            isPlaying = true;
                            updateListenState(2);
                            MusicPlayer.MusicPlayerHolder.INSTANCE.play(dataBean.getTargetVoiceUrl(), new CallbackDispatcher(GenerateHumanActivity.this, 5));
                        }

                        if (loading) {
                            pollTtsStatus(GenerateHumanActivity.this, ttsDuration);
                        }
                    }
                }
            }
        });
    }

    /**
     * 0-停止  1-加载中  2-试听中
     */
    public final void updateListenState(int type) {
        // Case 1 returns early so the spinner keeps turning. Cases 0 and 2 fall through to stop
        // and hide it, and other values change nothing.
        switch (type) {
            case 2:
                listenFrame.setBackgroundResource(R.drawable.shape_20_ff_conver_8);
                listenView.setText(R.string.item_generate_stop);
                listenView.setTextColor(getResources().getColor(R.color.cx_ff));
                break;
            case 1:
                listenFrame.setBackgroundResource(R.drawable.shape_06e5fc_00f4a0_conver_8);
                listenView.setText("");
                listenView.setTextColor(getResources().getColor(R.color.cx_00));
                loadingIcon.setVisibility(View.VISIBLE);
                loadingIcon.startAnimation(StringUtils.createRotateAnimation(2000));
                return;
            case 0:
                listenFrame.setBackgroundResource(R.drawable.shape_06e5fc_00f4a0_conver_8);
                listenView.setTextColor(getResources().getColor(R.color.cx_00));
                listenView.setText(R.string.item_generate_listen);
                break;
            default:
                return;
        }
        loadingIcon.clearAnimation();
        loadingIcon.setVisibility(View.INVISIBLE);
    }

    /**
     * Empty text leaves the views untouched. With initDefault false the stored TTS result is
     * dropped, so the next generateTts produces speech for the new text.
     */
    public final void showCustomText(boolean initDefault) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        customIcon.setVisibility(View.VISIBLE);
        copyView.setVisibility(View.VISIBLE);
        listenFrame.setVisibility(View.VISIBLE);
        contentView.setText(text);
        contentView.setTextColor(getResources().getColor(R.color.cx_80_ff));
        if (!initDefault) {
            ttsId = null;
            ttsUrl = null;
            ttsDuration = null;
        }
    }

    public static void start(Context context, long videoId, String videoCoverId, long audioId,
                             String audioName, String audioUrl, Long taskId, Long ttsId, String text, String ttsUrl) {
        // A null context is ignored. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start
        // an activity.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, GenerateHumanActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("vid", videoId);
        intent.putExtra("vcid", videoCoverId);
        intent.putExtra("aid", audioId);
        intent.putExtra("aname", audioName);
        intent.putExtra("aurl", audioUrl);
        // A null taskId or ttsId is stored as a null extra, which getLongExtra in onCreate reads
        // back as -1.
        intent.putExtra("tid", taskId);
        intent.putExtra("ttsid", ttsId);
        intent.putExtra("text", text);
        intent.putExtra("ttsurl", ttsUrl);
        context.startActivity(intent);
    }
}
