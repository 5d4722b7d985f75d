/*
 * Shows one digital human's photo-based videos and lets the user pair a script text and a voice
 * with the selected video, then submit them as a draft or as a task to publish. onCreate reads the
 * launch extras and restores a saved draft and a last-used voice from the "cx_data" preferences.
 * It then wires the click handlers and asks the server for the list of custom photo videos,
 * repeating the request 10 seconds after every answer while the activity lives. The fields text,
 * textId, audioId and the tts fields are shared by the event callbacks, draft saving and
 * submitDraft. Choosing a new voice or script clears the tts fields. A picked image is rotated by
 * its EXIF orientation, re-encoded into the cache directory and uploaded, and the upload's image
 * URL is then used to create a new custom video.
 */
package com.soltevik.bkgc.ui.mydigital;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.TrackPage;

import app.ui.BaseActivity;
import app.ui.DialogClickListener;
import app.ui.ViewClickListener;

import app.ui.callbacks.OnClickRouter;

import app.callback2.ActionCallback;
import app.callback2.ClickHandler;

import app.config.ConfigManager;
import app.config.ConfigType;

import app.media.ImageUtils;

import app.photo.CustomPhotoAdapter;
import app.photo.CustomPhotoDetailAddAction;
import app.photo.CustomPhotoDetailClearAction;
import app.photo.CustomPhotoDetailResetAction;
import app.photo.CustomPhotoDetailToggleAction;
import app.photo.DismissCallback;
import app.photo.PhotoDetailCloseAction;
import app.photo.PhotoDetailClickListener;
import app.photo.PhotoDetailListener;
import app.photo.SynthesizeAction;
import app.photo.ToggleSelectAction;
import app.photo.TtsPollCallback;
import app.photo.VideoParamsHandler;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.CustomerPhotoDetailCGBean;
import com.soltevik.bkgc.entity.config.SubtitleConfigBean;
import com.soltevik.bkgc.entity.request.CreateCustomAiVideoParams;
import com.soltevik.bkgc.entity.request.SubmitDraftParams;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;
import com.soltevik.bkgc.entity.response.CustomVoiceBean;
import com.soltevik.bkgc.entity.response.UploadResultBean;
import com.soltevik.bkgc.util.IoUtil;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;

import com.google.gson.Gson;

import app.api.ApiCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.event.MessageEvent;

import app.dialog.AlertDialogBuilder;
import app.dialog.LoadingDialog;

import app.util.StringUtils;

/**
 * Screen state lives in public fields, and each listener or callback object built below receives
 * this activity, so those objects and these methods read and change the same values.
 */
@TrackPage
public class CustomPhotoDetailActivity extends BaseActivity {
    public String audioName;
    public String audioUrl;
    /**
     * A value below zero means no voice is chosen; confirmExit and submitDraft test audioId >= 0
     * and audioId < 0.
     */
    public long audioId = -1;
    public String text;
    public String imgUrl;
    public String ttsUrl;
    /**
     * queryTtsResult does nothing while this is null. onCreate fills it from the "ttsid" extra
     * with -1 as the default, and a new voice or script sets it back to null.
     */
    public Long ttsId;
    public Long ttsRefId;
    public Long textId;
    public int digitalHumanId;
    /**
     * -1 means no task; submitDraft sends taskId only when it differs from -1.
     */
    public Long taskId;
    public long videoId;
    public String customVideoId;
    /**
     * onActivityResult uses this when the picker returns no result Intent.
     */
    public Uri photoUri;
    public boolean isEditing = false;
    public boolean isSubmitting = false;
    public ConfigManager dataCache;
    public CreateCustomAiVideoParams selectedCreateParams;
    public CustomPhotoAdapter photoAdapter;
    public RecyclerView imageRecycler;
    public TextView imageCancelText;
    public TextView imageDoneText;

    public ImageView coverImage;
    public ImageView coverBgImage;
    public ImageView addImageButton;
    public RelativeLayout audioLayout;
    public TextView audioNameText;
    public RelativeLayout zenviRenLayout;
    public TextView submitText;
    public ImageView customImage;
    public TextView contentText;
    public TextView contentHintText;
    public TextView copyText;
    public TextView listenText;
    public FrameLayout frameBg;
    public ImageView loadingImage;
    public LinearLayout progressLayout;
    public ImageView progressImage;
    public TextView createStatusTitle;
    public TextView createStatusDesc;
    /**
     * Built in onCreate and reposted through handler after each poll answer, so each run starts
     * the next request.
     */
    public PollRunnable pollTask;
    /**
     * Holds the pending poll; onDestroy removes everything posted to it.
     */
    public final Handler handler = new Handler();
    /**
     * updateButtons switches between the done/cancel pair and the add/edit pair according to this
     * flag.
     */
    public boolean isImageSelectMode = false;
    public ImageView editImage;


    /**
     * True when the voice was filled from the "CustomerAudioDetailCGBean" preference. confirmExit
     * then closes without the save prompt, and any handled voice or text event sets it back to
     * false.
     */
    public boolean isAudioFromCache = false;

    public static final int defaultValue = 0;
    /**
     * Restored from the saved draft and saved again by saveDraftState; whenever it is false,
     * templateId is forced back to -1.
     */
    public boolean openActivity = true;
    public RelativeLayout activityLayout;
    public TextView activityTitle;
    public TextView activityDesc;
    public ImageView activitySelectImage;
    /**
     * Position in the polled video list. The first answer that finds a matching cover URL sets it;
     * if no cover matches, it stays 0, which is the first item.
     */
    public int selectedIndex = 0;
    /**
     * submitDraft sends a template only when this is not -1.
     */
    public int templateId = -1; // 默认未选定
    /**
     * Nothing happens for a null context. FLAG_ACTIVITY_NEW_TASK is added only when the context is
     * not an Activity, because starting an activity from another kind of context requires a new
     * task.
     */
    public static void start(Context context, int digitalHumanId,String imgUrl) {
        if (context == null) return;
        Intent intent = new Intent(context, CustomPhotoDetailActivity.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("digitalHumanId", digitalHumanId);
        intent.putExtra("imgUrl", imgUrl);
        context.startActivity(intent);
    }

    /**
     * Static so that callbacks holding the activity can trigger it. The speech result for the
     * current ttsId goes to a TtsPollCallback that carries the autoPlay and showTip flags.
     */
    public static void queryTtsResult(CustomPhotoDetailActivity activity, boolean autoPlay, boolean showTip) {
        Long ttsId = activity.ttsId;
        if (ttsId != null) {
            activity.helper.getCloneTaskTts(ttsId, new TtsPollCallback(activity, autoPlay, showTip));
        }
    }

    /**
     * Views are looked up before the draft is restored, because showTextContent and
     * showTextLimitHint write to those views.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_photo_detail);
        dataCache = new ConfigManager();
        photoAdapter = new CustomPhotoAdapter();
        photoAdapter.itemClickListener = new VideoParamsHandler(this);
        pollTask=new PollRunnable();
        imageRecycler = findViewById(R.id.rv_image);
        imageRecycler.setAdapter(photoAdapter);
        imageRecycler.setLayoutManager(new LinearLayoutManager(getSafeContext(), LinearLayoutManager.HORIZONTAL, false));

        imageCancelText = findViewById(R.id.tv_image_cancel);
        imageDoneText = findViewById(R.id.tv_image_over);
        coverImage = findViewById(R.id.iv_cover);
        addImageButton = findViewById(R.id.iv_image_add);
        coverBgImage = findViewById(R.id.iv_cover_bg);
        audioLayout = findViewById(R.id.rl_audio);
        audioNameText = findViewById(R.id.tv_audio_name);
        zenviRenLayout = findViewById(R.id.rl_custom_txt);
        submitText = findViewById(R.id.tv_submit);
        customImage = findViewById(R.id.iv_custom);
        contentText = findViewById(R.id.tv_content);
        contentHintText = findViewById(R.id.tv_content_hint);
        copyText = findViewById(R.id.tv_copy);
        listenText = findViewById(R.id.tv_listen);
        frameBg = findViewById(R.id.frame_bg);
        loadingImage = findViewById(R.id.iv_loading);
        progressLayout = findViewById(R.id.ll_progress);
        progressImage = findViewById(R.id.iv_progress);
        createStatusTitle = findViewById(R.id.tv_create_status_title);
        createStatusDesc = findViewById(R.id.tv_create_status_desc);
        editImage = findViewById(R.id.iv_image_edit);
        // This is the same view as progressImage; it spins with an 800 ms rotation from the start.
        ImageView iv_progress = findViewById(R.id.iv_progress);
        Animation rotateAnimation = StringUtils.createRotateAnimation(800);
        iv_progress.startAnimation(rotateAnimation);
        activityLayout = findViewById(R.id.rl_activity);
        activityTitle = findViewById(R.id.tv_activity_title);
        activityDesc = findViewById(R.id.tv_activity_desc);
        activitySelectImage = findViewById(R.id.iv_select_activity);
        if (!openActivity) {
            this.templateId = -1;
        }
        activitySelectImage.setSelected(openActivity);

        setupStatusBarSpace();
        // The int extra wins. If the int extra is absent, the same key is read as a string, so a
        // string extra "42" gives 42 and a missing or unparsable one gives -1, which stops
        // startPolling.
        digitalHumanId = getIntent().getIntExtra("digitalHumanId", TextUtil.parseIntOrDefault(getIntent().getStringExtra("digitalHumanId"), -1));
        videoId = getIntent().getLongExtra("vid", -1);
        customVideoId = getIntent().getStringExtra("vcid");
        audioId = getIntent().getLongExtra("aid", -1);
        audioName = getIntent().getStringExtra("aname");
        audioUrl = getIntent().getStringExtra("aurl");
        // The long extras default to -1, so taskId and ttsId are non-null -1 values unless the
        // launcher supplies them.
        taskId = getIntent().getLongExtra("tid", -1);
        ttsId = getIntent().getLongExtra("ttsid", -1);
        text = getIntent().getStringExtra("text");
        imgUrl = getIntent().getStringExtra("imgUrl");
        ttsUrl = getIntent().getStringExtra("ttsurl");
        // The VIDEO_ACTIVITY_TAG config is requested, and its result goes to a PhotoDetailListener
        // that holds this activity.
        dataCache.loadConfig(ConfigType.VIDEO_ACTIVITY_TAG, new PhotoDetailListener(this));
        ImageUtils.loadImageScaled(coverImage, imgUrl, 0, 0);
        ImageUtils.loadImage(coverBgImage, imgUrl);
        CustomerPhotoDetailCGBean customerPhotoDetailCGBean = null;
        Context safeContext = getSafeContext();
        if (safeContext != null) {
            // The draft is stored under the simple class name "CustomerPhotoDetailCGBean", the
            // same key saveDraftState writes. An empty or absent entry leaves the bean null.
            String historyConfig = safeContext.getSharedPreferences("cx_data", Context.MODE_PRIVATE).getString(CustomerPhotoDetailCGBean.class.getSimpleName(), "");
            if (!TextUtils.isEmpty(historyConfig)) {
                 customerPhotoDetailCGBean = new Gson().fromJson(historyConfig, CustomerPhotoDetailCGBean.class);
            }
        }
        // A saved draft replaces the text, textId and voice fields taken from the launch extras.
        if (customerPhotoDetailCGBean!=null) {
            text = customerPhotoDetailCGBean.getText();
            textId=customerPhotoDetailCGBean.getTextId();
            audioId = customerPhotoDetailCGBean.getAudioId();
            audioUrl = customerPhotoDetailCGBean.getAudioUrl();
            audioName = customerPhotoDetailCGBean.getVoiceName();
            this.openActivity = customerPhotoDetailCGBean.getOpenActivity();
            activitySelectImage.setSelected(openActivity);
            if (!openActivity) {
                this.templateId = -1;
            }
            // false keeps the tts fields. When the restored text is empty, showTextContent returns
            // at once and the hint is shown instead.
            showTextContent(false);
            if(!TextUtils.isEmpty(audioName)) {
                audioNameText.setText(audioName);
            }
            if (TextUtils.isEmpty(text)) {
                showTextLimitHint();
            }
        } else {
            showTextLimitHint();
            showTextContent(true);
        }

        // The last-used voice is consulted only when neither a voice id nor a voice URL came from
        // the extras or the draft. For example, a draft with audioId 12 skips this block.
        if (audioId < 0 && TextUtils.isEmpty(audioUrl)) {
            CustomerPhotoDetailCGBean lastAudioDetail = null;
            Context context = getSafeContext();
            if (context != null) {
                String historyAudioConfig = context.getSharedPreferences("cx_data", Context.MODE_PRIVATE).getString("CustomerAudioDetailCGBean", "");
                if (!TextUtils.isEmpty(historyAudioConfig)) {
                    lastAudioDetail = new Gson().fromJson(historyAudioConfig, CustomerPhotoDetailCGBean.class);
                }
            }
            if (lastAudioDetail!=null) {
                audioId = lastAudioDetail.getAudioId();
                audioUrl = lastAudioDetail.getAudioUrl();
                audioName = lastAudioDetail.getVoiceName();
                showTextContent(false);
                if(!TextUtils.isEmpty(audioName)) {
                    audioNameText.setText(audioName);
                }
                isAudioFromCache = true;
            } else {
                showTextContent(true);
                isAudioFromCache = false;
            }
        }

        // The handlers are attached after all state is restored, so the first click already sees
        // the draft values.
        findViewById(R.id.iv_close).setOnClickListener(new PhotoDetailCloseAction(this));
        activityLayout.setOnClickListener(new ToggleSelectAction(this));
        editImage.setOnClickListener(new CustomPhotoDetailToggleAction(this));
        imageCancelText.setOnClickListener(new CustomPhotoDetailResetAction(this));
        imageDoneText.setOnClickListener(new CustomPhotoDetailClearAction(this));
        addImageButton.setOnClickListener(new CustomPhotoDetailAddAction(this));
        submitText.setOnClickListener(new SynthesizeAction(this));
        audioLayout.setOnClickListener(new PhotoDetailClickListener(this, 0));
        zenviRenLayout.setOnClickListener(new ViewClickListener(this, 8));
        contentText.setOnClickListener(new DialogClickListener(this, 6));
        contentHintText.setOnClickListener(new OnClickRouter(this, 7));
        frameBg.setOnClickListener(new ClickHandler(this, 10));
        copyText.setOnClickListener(new PhotoDetailClickListener(this, 1));
        // The first request goes out immediately; later ones are scheduled by the request
        // callbacks.
        startPolling();
    }

    /**
     * A negative digitalHumanId ends the poll chain here, because no request is made and so
     * nothing reposts pollTask. Results are ignored once the activity is finishing or destroyed.
     */
    public final void startPolling() {
        if (digitalHumanId<0) return;
        helper.listCustomAiVideos(digitalHumanId, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseResponseBean<ArrayList<CreateCustomAiVideoParams>> baseResponseBean = (BaseResponseBean<ArrayList<CreateCustomAiVideoParams>>) result;
                if (!isFinishing() && !isDestroyed()) {
                    if(baseResponseBean!=null && baseResponseBean.getData()!=null && baseResponseBean.getData().size()>0) {
                        // The list is searched by cover URL only while nothing is selected yet;
                        // later answers keep selectedIndex. The loop does not stop at a match, so
                        // with covers [a, b, b] and imgUrl b the last match wins: index 2.
                        if(selectedCreateParams==null) {
                            for (int i = 0; i < baseResponseBean.getData().size(); i++) {
                                if (baseResponseBean.getData().get(i).getPlatformCoverUrl().equals(imgUrl)) {
                                    selectedIndex = i;
                                }
                            }
                        }
                        // If the list shrinks below selectedIndex, for example index 2 with one
                        // item, the previous selectedCreateParams stays in place.
                        if(selectedIndex<baseResponseBean.getData().size()) {
                            selectedCreateParams = baseResponseBean.getData().get(selectedIndex);
                            photoAdapter.selectedPosition = selectedIndex;
                            photoAdapter.notifyDataSetChanged();
                        }
                        // Items are set after selectedPosition, so the adapter draws the highlight
                        // on the new data.
                        photoAdapter.setItems(baseResponseBean.getData());
                        refreshCover();
                    }else {
                        // An empty or missing list clears the cover, shows the default top
                        // background and hides the progress overlay.
                        coverImage.setImageResource(0);
                        coverBgImage.setImageResource(R.mipmap.ic_custom_top_bg);
                        progressLayout.setVisibility(View.GONE);
                        photoAdapter.setItems(null);
                    }
                    // Both answers, success and failure, schedule the next poll 10 seconds later,
                    // so errors do not stop polling while the activity lives.
                    handler.postDelayed(pollTask, 10000);
                }
            }

            @Override
            public void onFailure(String message, int errorCode) {
                if (!isFinishing() && !isDestroyed()) {
                    handler.postDelayed(pollTask, 10000);
                }
            }
        });
    }

    /**
     * Needs selectedCreateParams to be set first; startPolling calls this only after it has been
     * set. "cpuModelSuccess" shows the cover, "cpuModelFail" shows the failure title with no
     * spinner, and any other status shows the spinner and the in-progress title.
     */
    public final void refreshCover() {
        if(selectedCreateParams.getCpuModelStatus().equals("cpuModelSuccess")) {
            progressLayout.setVisibility(View.GONE);
            coverImage.setVisibility(View.VISIBLE);
        }else {
            if(selectedCreateParams.getCpuModelStatus().equals("cpuModelFail")){
                progressLayout.setVisibility(View.VISIBLE);
                progressImage.setImageResource(0);
                progressImage.setVisibility(View.GONE);
                createStatusDesc.setVisibility(View.GONE);
                createStatusTitle.setText("人脸建模失败");
            }else {
                progressImage.setImageResource(R.mipmap.ic_generating_loading);
                progressImage.setVisibility(View.VISIBLE);
                createStatusDesc.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                createStatusTitle.setText("人脸建模中..");
            }
            coverImage.setVisibility(View.GONE);
        }
        // The cover images load in every state, so the cover is ready once the status turns
        // successful and the view becomes visible.
        ImageUtils.loadImageScaled(coverImage, selectedCreateParams.getPlatformCoverUrl(), 0, 0);
        ImageUtils.loadImage(coverBgImage, selectedCreateParams.getPlatformCoverUrl());
    }

    /**
     * The two modes are mutually exclusive: select mode shows done and cancel and hides add and
     * edit, and normal mode shows the reverse.
     */
    public final void updateButtons() {
        if (isImageSelectMode) {
            imageDoneText.setVisibility(View.VISIBLE);
            imageCancelText.setVisibility(View.VISIBLE);
            addImageButton.setVisibility(View.GONE);
            editImage.setVisibility(View.GONE);
        } else {
            imageDoneText.setVisibility(View.GONE);
            imageCancelText.setVisibility(View.GONE);
            addImageButton.setVisibility(View.VISIBLE);
            editImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onBackPressed() {
        confirmExit();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The scheduled poll and the speech retries are removed here.
        handler.removeCallbacksAndMessages(null);
    }

    public final void confirmExit() {
        // 判断是否有数据：有 text 或者 audioId >= 0
        boolean hasData = !TextUtils.isEmpty(text) || audioId >= 0;
        // 如果有数据且音频不是从缓存来的，弹窗问用户；其余情况直接退出
        if (!hasData || isAudioFromCache) {
            finish();
            return;
        }
        // The dialog's button choice is handled by the ActionCallback built with this activity;
        // the callback is assigned right after show().
        AlertDialogBuilder dialog = new AlertDialogBuilder(getSafeContext());
        dialog.setContent("是否保存草稿", null, "不保存", "保存");
        dialog.show();
        dialog.callback = new ActionCallback(this, 6);
    }

    /**
     * supportTaskId is 0 when submitDraft fails before any request is sent.
     */
    public interface ResultCallback {
        void onResult(boolean isSuccess,long supportTaskId);
    }

    /**
     * Each failure before the network call reaches onResult(false, 0) at the end: missing text,
     * missing voice, or no selected video. Only the request path returns early, and its outcome
     * goes to SubmitPhotoCallback. isPublish true sends status "init"; false sends "draft".
     */
    public final void submitDraft(boolean isPublish,ResultCallback resultCallback) {
        LoadingDialog.show(this, null);
        // An empty script shows a toast and skips the voice check, so only one message appears.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getSafeContext(), "请选择文案");
        }else {
            if (audioId >= 0 && selectedCreateParams != null) {
                SubmitPhotoCallback submitCallback = new SubmitPhotoCallback(this, resultCallback);
                SubmitDraftParams params = new SubmitDraftParams();
                params.setDigitalHumanId(digitalHumanId);
                params.setVoiceId(audioId);
                // selectedCreateParams is set by a successful poll; without it the submit
                // ends with onResult(false, 0).
                params.setVideoId(selectedCreateParams.getId());
                params.setStatus(isPublish ? "init" : "draft");
                params.setZenviRenId(textId);
                params.setVoicePlatform("MicrosoftAzure");
                if (taskId != -1L) {
                    params.setTaskId(taskId);
                }
                // With the activity option off, templateId is -1 and the request carries no
                // template.
                if (templateId != -1) {
                    params.setTemplateId(templateId);
                }
                // The request runs on the io scheduler, and its result is delivered on the main
                // thread, where the callback can update views.
                helper.api.submitAiVideoTask(params)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(submitCallback);
                helper.addSubscription(submitCallback);
                return;
            } else if (audioId < 0) {
                ToastUtils.showAppToast("请选择声音");
            }
        }
        resultCallback.onResult(false,0);
    }

    /**
     * 保存草稿信息
     */
    public final void saveDraftState() {
        // Only the text, voice and activity option are stored. The selected video, taskId and
        // templateId are not kept, so onCreate restores only the fields saved here.
        CustomerPhotoDetailCGBean bean = new CustomerPhotoDetailCGBean();
        bean.setAudioId(audioId);
        bean.setAudioUrl(audioUrl);
        bean.setText(text);
        bean.setTextId(textId);
        bean.setVoiceName(audioName);
        bean.setOpenActivity(openActivity);

        Context context = getSafeContext();
        if(context != null) {
            SharedPreferences prefs = context.getSharedPreferences("cx_data", Context.MODE_PRIVATE);
            String json = new Gson().toJson(bean);
            // apply() writes in the background; the entry is read back under the same key the next
            // time onCreate runs.
            prefs.edit().putString(CustomerPhotoDetailCGBean.class.getSimpleName(),json).apply();
        }
    }

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    // ==================== 事件回调 ====================

    @Override
    public final void onEvent(MessageEvent event) {
        switch (event.code) {

            case 4:
                if (event.data instanceof CustomVoiceBean) {
                    CustomVoiceBean customVoiceBean = (CustomVoiceBean) event.data;
                    audioId = customVoiceBean.getId();
                    audioUrl = customVoiceBean.getVoiceUrl();
                    audioName = customVoiceBean.getVoiceName();
                    audioNameText.setText(customVoiceBean.getVoiceName());
                }else {
                    return;
                }
                break;
            case 8:
                if (event.data instanceof AddZenviRenResultBean) {
                    AddZenviRenResultBean addZenviRenResultBean = (AddZenviRenResultBean) event.data;
                    text=((AddZenviRenResultBean) event.data).getContent();
                    textId=((AddZenviRenResultBean) event.data).getId();
                    showTextContent(false);
                }else {
                    return;
                }
                break;
            default:
                return;
        }
        // A new voice or script makes any earlier speech result stale, so the tts fields are
        // cleared. isAudioFromCache becomes false, so leaving the screen now shows the save
        // prompt.
        isAudioFromCache = false;
        ttsId = null;
        ttsUrl = null;
        ttsRefId = null;
    }

    /**
     * Upload runs in two steps: the file is uploaded, then the returned image URL creates a custom
     * video through a DismissCallback bound to this activity. The loading dialog is dismissed and
     * shown again between the two requests.
     */
    public final void uploadImage(File file) {
        LoadingDialog.show(getSafeContext(), "上传中...");
        helper.uploadFile(file, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                LoadingDialog.dismiss();
                BaseResponseBean<UploadResultBean> responseBean = (BaseResponseBean<UploadResultBean>) result;
                UploadResultBean uploadResult = responseBean.getData();
                int humanId = digitalHumanId;
                String img = uploadResult.getImg();
                LoadingDialog.show(getSafeContext(), "上传中...");
                helper.createCustomAiVideo(humanId, img, new DismissCallback(CustomPhotoDetailActivity.this));
            }

            @Override
            public void onFailure(String message, int errorCode) {
                LoadingDialog.dismiss();
                // A failed upload stops here, and the second request is never made.
                ToastUtils.showAppToast(message);
            }
        });
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // && binds tighter than ||, so this reads (code is neither 17 nor 18) || result not OK.
        // For example, code 17 with RESULT_CANCELED returns here.
        if (requestCode != 17 && requestCode != 18 || resultCode != Activity.RESULT_OK) {
            return;
        }
        // When data is present, clip items are gathered first, but a non-null data string replaces
        // them with its single URI. Only uris[0] is used afterwards.
        Uri[] uris = null;
        if (data == null) {
            // 没有返回数据时使用预先保存的 Uri
            uris = new Uri[]{photoUri};
        } else {
            String dataString = data.getDataString();
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                uris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
            }
            if (dataString != null) {
                uris = new Uri[]{Uri.parse(dataString)};
            }
        }
        if (uris != null && uris.length != 0) {
            // Nothing happens when the URI cannot be turned into an existing file.
            File file = IoUtil.uriToFile(uris[0], this);
            if (file != null && file.exists()) {
                // ExifInterface is built from a File only on API 29 and above; older versions
                // re-encode the image without rotation.
                if (Build.VERSION.SDK_INT >= 29) {
                    try {
                        // These are EXIF orientation values: 3 needs 180 degrees, 6 needs 90 and 8
                        // needs 270. A missing tag (-1) or any other value leaves the image
                        // unrotated.
                        int orientation = new ExifInterface(file).getAttributeInt("Orientation", -1);
                        int degree;
                        if (orientation != -1) {
                            if (orientation == 3) {
                                degree = 180;
                            } else if (orientation == 6) {
                                degree = 90;
                            } else if (orientation == 8) {
                                degree = 270;
                            } else {
                                degree = 0;
                            }
                        } else {
                            degree = 0;
                        }
                        if (degree != 0) {
                            // 按 EXIF 方向旋转后再压缩保存
                            byte[] bytes = IoUtil.readBytes(file);
                            // The name uses SystemClock.currentThreadTimeMillis, which is the
                            // thread's CPU time, plus "_comp.jpeg" inside the cache directory.
                            File compressedFile = new File(getCacheDir(), SystemClock.currentThreadTimeMillis() + "_comp.jpeg");
                            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            int width = bitmap.getWidth();
                            int height = bitmap.getHeight();
                            Matrix matrix = new Matrix();
                            matrix.preRotate(degree);
                            // The whole bitmap is rotated with filtering. For example, a 4000x3000
                            // image with degree 90 becomes 3000x4000 before it is written and
                            // uploaded.
                            ImageUtils.writeBitmapToFile(Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true), compressedFile);
                            uploadImage(compressedFile);
                        } else {
                            byte[] bytes = IoUtil.readBytes(file);
                            File compressedFile = new File(getCacheDir(), SystemClock.currentThreadTimeMillis() + "_comp.jpeg");
                            ImageUtils.writeBitmapToFile(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), compressedFile);
                            uploadImage(compressedFile);
                        }
                    } catch (IOException e) {
                        ToastUtils.showToast(this, "图片读取失败");
                    }
                } else {
                    byte[] bytes = IoUtil.readBytes(file);
                    File compressedFile = new File(getCacheDir(), SystemClock.currentThreadTimeMillis() + "_comp.jpeg");
                    ImageUtils.writeBitmapToFile(BitmapFactory.decodeByteArray(bytes, 0, bytes.length), compressedFile);
                    uploadImage(compressedFile);
                }
            }
        }
    }

    /**
     * 更新试听按钮状态
     */
    public final void updateListenState(int state) {
        switch (state) {
            case 0: { // 试听
                frameBg.setBackgroundResource(R.drawable.shape_06e5fc_00f4a0_conver_8);
                listenText.setTextColor(getResources().getColor(R.color.cx_00));
                listenText.setText(R.string.item_generate_listen);
                break;
            }
            case 1: { // 生成中
                frameBg.setBackgroundResource(R.drawable.shape_06e5fc_00f4a0_conver_8);
                listenText.setText("");
                listenText.setTextColor(getResources().getColor(R.color.cx_00));
                loadingImage.setVisibility(View.VISIBLE);
                Animation rotateAnimation = StringUtils.createRotateAnimation(2000);
                loadingImage.startAnimation(rotateAnimation);
                return;
            }
            case 2: { // 停止
                frameBg.setBackgroundResource(R.drawable.shape_20_ff_conver_8);
                listenText.setText(R.string.item_generate_stop);
                listenText.setTextColor(getResources().getColor(R.color.cx_ff));
                break;
            }
            default:
                return;
        }
        loadingImage.clearAnimation(); // 停止当前动画
        loadingImage.setVisibility(View.INVISIBLE);
    }

    /**
     * 显示文案内容，必要时清除 TTS 状态
     */
    public final void showTextContent(boolean isAudioFromCache) {
        if (TextUtils.isEmpty(text)) return;

        customImage.setVisibility(View.VISIBLE);
        copyText.setVisibility(View.VISIBLE);
        frameBg.setVisibility(View.VISIBLE);

        contentText.setText(text);
        // Showing the script hides the length hint, so exactly one of contentText and
        // contentHintText is visible.
        contentText.setTextColor(getResources().getColor(R.color.cx_80_ff));

        contentHintText.setVisibility(View.GONE);
        contentText.setVisibility(View.VISIBLE);

        if (!isAudioFromCache) {
            ttsId = null;
            ttsUrl = null;
            ttsRefId = null;
        }
    }

    /**
     * 显示文案上限提示（无内容）
     */
    public final void showTextLimitHint() {
        ConfigManager configManager = new ConfigManager();
        SubtitleConfigBean lastConfig = (SubtitleConfigBean) configManager.getLastConfig(ConfigType.SUBTITLE_CONFIG);
        int videoCustomCount = 250;
        if (lastConfig != null && lastConfig.getVideo_custom_count() != null) {
            videoCustomCount = lastConfig.getVideo_custom_count();
        }
        contentHintText.setTextColor(getResources().getColor(R.color.cx_50_ff));
        contentHintText.setText(getString(R.string.custom_max_len,videoCustomCount));

        contentHintText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.GONE);
    }

    /**
     * Each run sends one list request. The request's answer posts this runnable again, which keeps
     * the 10-second cycle going until the activity is finishing or destroyed.
     */
    public final class PollRunnable implements Runnable {
        @Override
        public final void run() {
            startPolling();
        }
    }
}
