/*
 * Lets the user pick a text and a voice for a digital human, preview the spoken result, then
 * submit it as a video task or a draft. onCreate reads the launch extras and checks them. It then
 * fills the text list either from the stored trial config or page by page from the server through
 * loadRecords, and a saved custom text or a reopened task's text is kept at the top. onEvent swaps
 * the voice (code 4) or inserts a newly saved custom text (code 8). buildAudioKey and
 * generateAudio name cached audio by the same hash of voice file name plus text. prepareAndSubmit
 * uses the uploading, uploadStatus and cacheKey fields to decide whether files must be uploaded
 * before submitDraft sends the task.
 */
package com.soltevik.bkgc.ui.generate;

import app.auth.AppRouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.config.TryOutBean;
import com.soltevik.bkgc.entity.config.TxtVoiceCategoryConfigBean;
import com.soltevik.bkgc.entity.request.SubmitDraftParams;
import com.soltevik.bkgc.entity.response.AddZenviRenResultBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean.RecordsBean;
import com.soltevik.bkgc.entity.response.MaterialDetailBean;
import com.soltevik.bkgc.entity.response.SubmitTaskResultBean;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.RecyclerUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.AlertDialogBuilder;
import app.dialog.LoadingDialog;

import app.zenviren.CallbackDispatcher;
import app.annotation.TrackPage;
import app.api.ApiCallback;
import app.ui.BaseActivity;
import app.ui.ViewClickListener;
import app.cache.CryptoUtil;
import app.generate.internal.AppBarOffsetListener;
import app.generate.internal.ZenviRenAction;
import app.generate.internal.GenerateAction;
import app.generate.internal.MaterialListCallback;
import app.generate.internal.ReturnAction;
import app.generate.internal.SaveFinishCallback;
import app.generate.internal.SelectAudioAction;
import app.generate.internal.SpeechSynthesisTask;
import app.generate.internal.UploadResultCallback;
import app.config.ConfigManager;
import app.config.ConfigType;
import app.event.MessageEvent;
import com.google.gson.Gson;
import app.listeners.MultiCallbackDispatcher;
import app.media.AudioPcmPlayer;
import app.media.ImageUtils;
import app.rx.SchedulerTransformer;
import app.util.StringUtils;
import app.ui.widget.SpacingItemDecoration;

/**
 * 生成视频界面
 */
@TrackPage
public class GenerateActivity extends BaseActivity {

    /**
     * Row index selected by default after the list is filled on refresh or from trial data.
     */
    public static final int DEFAULT_TYPE = 0;

    public ConfigManager configStore;
    public int toolbarMinHeight; // CollapsingToolbarLayout最小高度
    public ImageView backButton, refreshIcon, refreshRoundIcon, coverImage, coverBgImage; // 返回、刷新、刷新进度、封面、虚化封面
    public TextView audioTypeText, submitButton; // 音色类别、提交
    public RelativeLayout audioLayout, editTxtLayout, toolbarContentLayout; // 选择音色、自定义文案输入、内容区
    public SmartRefreshLayout refreshLayout; // 文案列表刷新
    public MaterialListAdapter adapter; // 文案列表适配器
    public AppBarLayout appBarLayout; // 顶部栏
    public LinearLayout toolbarLayout; // 顶部工具栏

    public boolean isTryOut; // 试用数据
    /**
     * currentPage is the page loadRecords asks for; it is decremented on a failed load and set to
     * 0 once the last page has arrived. digitalHumanId stays -1 when the extra is missing, and
     * onCreate rejects that outside trial mode.
     */
    public int currentPage = 1, digitalHumanId; // 当前页，数字人ID
    public String coverUrl; // 封面资源
    public String categoryId; // 文案渠道
    /**
     * stopRefreshAnimation measures the elapsed load time from this value.
     */
    public long loadStartTime = 0; // 刷新开始时间
    public boolean taskIsZenviRen = false; // 任务文案是否为自定义文案
    public AddZenviRenResultBean zenviRenResult; // 自定义文案内容

    /**
     * -1 means unset. A taskId above 0 means an existing task is being reopened, and only then are
     * the other task extras read.
     */
    public long voiceId = -1L, taskId = -1L, taskTxtId = -1L; // 声音ID、任务ID、任务文案ID
    public String taskStatus, taskText, voiceUrl; // 任务状态、任务文案内容、声音地址
    public File voiceFile, captionFile; // 声音文件、字幕文件
    /**
     * cacheKey is compared with buildAudioKey in prepareAndSubmit and is sent with both uploads in
     * uploadAudioFiles.
     */
    public String uploadedVoiceUrl, uploadedCaptionUrl, cacheKey; // 已上传的声音地址、字幕地址、缓存标识
    public Handler handler; // 延时任务
    /**
     * While this is true, uploadAudioFiles re-posts itself every 100 ms instead of starting a
     * second upload.
     */
    public boolean uploading = false; // 为true时上传需等待
    /**
     * Read only for ordinary texts. At 0 the task is submitted at once; at 1 prepareAndSubmit
     * polls every 100 ms until the value changes; at 2 both uploaded URLs are cleared before
     * submitting.
     */
    public int uploadStatus = 0; // 1时提交前需等待，2时清空已上传地址

    @Override
    public final boolean isBuyPage() {
        return true;
    }

    /**
     * Sets only the digital human, cover and category extras. The trial and task extras read in
     * onCreate then fall back to their defaults, so this opens a fresh, non-trial generation.
     */
    public static void launch(Context activity, int digitalId, String coverUrl, String categoryId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, GenerateActivity.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("p_digital_id", digitalId);
        intent.putExtra("p_url_cover", coverUrl);
        intent.putExtra("p_txt_cate_id", categoryId);
        activity.startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate);

        configStore = new ConfigManager();

        backButton = findViewById(R.id.iv_back);
        coverImage = findViewById(R.id.iv_cover);
        coverBgImage = findViewById(R.id.iv_cover_bg);
        audioTypeText = findViewById(R.id.tv_audio_type);
        RecyclerView videoRecyclerView = findViewById(R.id.recyclerview);
        submitButton = findViewById(R.id.tv_submit);
        audioLayout = findViewById(R.id.rl_audio);
        refreshLayout = findViewById(R.id.refreshlayout);
        CollapsingToolbarLayout ctLayout = findViewById(R.id.ct_layout);
        appBarLayout = findViewById(R.id.layout_appbar);
        toolbarLayout = findViewById(R.id.ll_toolbar);
        editTxtLayout = findViewById(R.id.rl_edit_txt);
        refreshIcon = findViewById(R.id.iv_refresh);
        refreshRoundIcon = findViewById(R.id.iv_refresh_round);
        toolbarContentLayout = findViewById(R.id.rl_toolbar_content);

        setupStatusBarSpace();

        // 文案列表
        videoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        videoRecyclerView.addItemDecoration(new SpacingItemDecoration(0, StringUtils.dp2px(this, 15f)));
        adapter = new MaterialListAdapter();
        videoRecyclerView.setAdapter(adapter);
        RecyclerUtil.disableItemAnimations(videoRecyclerView);

        int statusBarHeight = StringUtils.getStatusBarHeight(this);
        // The collapsed toolbar keeps the status bar height plus 109 dp, and that value is also
        // stored in toolbarMinHeight.
        ctLayout.setMinimumHeight(toolbarMinHeight = statusBarHeight + StringUtils.dp2px(this, 109f)); // 最小高度包含状态栏

        Intent intent = getIntent();
        isTryOut = intent.getBooleanExtra("p_is_tryout", false);
        digitalHumanId = intent.getIntExtra("p_digital_id", -1);
        coverUrl = intent.getStringExtra("p_url_cover");
        categoryId = intent.getStringExtra("p_txt_cate_id");

        taskIsZenviRen = intent.getBooleanExtra("p_task_is_custom_txt", false);
        taskId = intent.getLongExtra("p_task_id", -1);
        // For a reopened task, its voice, text and status are restored so the list and the submit
        // step can reuse them.
        if (taskId > 0) {
            taskStatus = intent.getStringExtra("p_task_status");
            voiceId = intent.getLongExtra("p_task_voice_id", -1);
            voiceUrl = intent.getStringExtra("p_task_voice_url");
            taskTxtId = intent.getLongExtra("p_task_txt_id", -1);
            taskText = intent.getStringExtra("p_task_txt");

            String voiceTitle = intent.getStringExtra("p_task_voice");
            audioTypeText.setText(voiceTitle);

            // This rebuilds the custom text result so that buildZenviRenRecord can put the task's
            // custom text at the top.
            if (taskIsZenviRen) {
                // Only the id and the content are set, which is all buildZenviRenRecord reads.
                zenviRenResult = new AddZenviRenResultBean();
                zenviRenResult.setId(taskTxtId);
                zenviRenResult.setContent(taskText);
            }
        }

        // Trial mode needs no digital human id, but every mode needs a cover URL. After finish()
        // the method still goes on to attach the click and scroll listeners below.
        if ((!isTryOut && digitalHumanId < 0) || TextUtils.isEmpty(coverUrl)) {
            ToastUtils.showToast(this, "参数异常");
            finish();
        } else {
            // Trial mode has no custom text entry, so that row is hidden and the content area
            // shrinks to 405 dp.
            if (isTryOut) {
                editTxtLayout.setVisibility(View.GONE);

                ViewGroup.LayoutParams toolbarParams = toolbarContentLayout.getLayoutParams();
                toolbarParams.height = StringUtils.dp2px(getSafeContext(), 405f);
                toolbarContentLayout.setLayoutParams(toolbarParams);
            }

            ImageUtils.loadImageScaled(coverImage, coverUrl, 0, 0);
            ImageUtils.loadImage(coverBgImage, coverUrl);

            if (isTryOut) {
                TryOutBean tryTxt = (TryOutBean) configStore.getLastConfig(ConfigType.TRY_OUY_LIST);
                // A missing voice id in the trial config becomes 0 rather than staying at -1.
                voiceId = tryTxt.getVoiceId() == null ? 0 : tryTxt.getVoiceId();
                voiceUrl = tryTxt.getAudioUrl();
                audioTypeText.setText(tryTxt.getSourceVoiceTitle());

                refreshRoundIcon.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.GONE);

                // Each trial text is wrapped the way server records are, with its text as the
                // content of a JSON ext data string. The adapter, buildAudioKey and submitDraft
                // therefore read both kinds alike.
                if (tryTxt.getList() != null) {
                    List<RecordsBean> records = new ArrayList<>();
                    for (TryOutBean.ListBean listBean : tryTxt.getList()) {
                        RecordsBean bean = new RecordsBean();
                        MaterialDetailBean detailBean = new MaterialDetailBean();
                        detailBean.setContent(listBean.getTxt());
                        bean.setId(listBean.getTxtId());
                        bean.setExtData(new Gson().toJson(detailBean));
                        records.add(bean);
                    }
                    adapter.setItems(records);
                    adapter.setSelectedPosition(DEFAULT_TYPE);
                }
            } else {
                // Only a fresh generation asks for a default voice, taken from the first category
                // of the stored voice list and handled by MaterialListCallback. A reopened task
                // already has its voice from the extras.
                if (taskId <= 0) {
                    String txtCategoryId = null;
                    TxtVoiceCategoryConfigBean savedTxtVoiceSelection = (TxtVoiceCategoryConfigBean) configStore.getLastConfig(ConfigType.CATEGORY_LIST);
                    if (savedTxtVoiceSelection != null) {
                        List<TxtVoiceCategoryConfigBean.CategoryConfigBean> voice = savedTxtVoiceSelection.getVoice();
                        if (voice != null && !voice.isEmpty()) {
                            txtCategoryId = voice.get(0).getId();
                        }
                    }
                    helper.listDigitalMaterials(1, digitalHumanId, "voice", txtCategoryId, 1, new MaterialListCallback(this));
                }

                // The first load counts as a refresh, so the selection is reset and any task text
                // is pinned to the top.
                loadRecords(true);
            }
        }

        backButton.setOnClickListener(new ReturnAction(this));
        audioLayout.setOnClickListener(new SelectAudioAction(this));
        refreshIcon.setOnClickListener(new ViewClickListener(this, 3));
        editTxtLayout.setOnClickListener(new ZenviRenAction(this));
        adapter.listener = new MaterialSelectCallback(this);
        submitButton.setOnClickListener(new GenerateAction(this));

        // Pull-to-refresh and auto load are off, so further pages load only when the user pulls up
        // for more.
        refreshLayout.setOnLoadMoreListener(new MultiCallbackDispatcher(this, 3));
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableAutoLoadMore(false);

        // The toolbar height passed to the offset listener matches the taller layout used outside
        // trial mode.
        int toolbarHeight = StringUtils.dp2px(this, isTryOut ? 415f : 495f);
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, toolbarHeight));
    }

    @Override
    public final void onEvent(MessageEvent event) {
        int msgType = event.code;
        // 4：选中音色，8：自定义文案已保存
        if (msgType == 4) {
            // For code 4, the selected voice's ext data holds its URL as content and its name as
            // title. A new voiceUrl also changes the audio key built from it.
            Object receiveObj = event.data;
            if (receiveObj instanceof DigitalMaterialListBean.RecordsBean) {
                DigitalMaterialListBean.RecordsBean selectedObj = (DigitalMaterialListBean.RecordsBean) receiveObj;
                String materialExtDataJson = selectedObj.getExtData();

                Gson gson = new Gson();
                MaterialDetailBean materialDetailInfo = gson.fromJson(materialExtDataJson, MaterialDetailBean.class);

                voiceId = selectedObj.getId();
                voiceUrl = materialDetailInfo.getContent();
                audioTypeText.setText(materialDetailInfo.getTitle());
            }
        } else if (msgType == 8) {
            Object receiveObj = event.data;
            if (receiveObj instanceof AddZenviRenResultBean) {
                zenviRenResult = (AddZenviRenResultBean) receiveObj;

                // This is the adapter's own list; it is edited in place and then handed back
                // through setItems. A null list is replaced by a new one.
                List<RecordsBean> records = adapter.items;
                if (records == null) {
                    records = new ArrayList<>();
                }
                // Only a custom record at index 0 is replaced. [custom A, x, y] becomes [custom B,
                // x, y], and [x, y] becomes [custom B, x, y]; the new row is then selected.
                if (records.size() > 0) {
                    RecordsBean firstBean = records.get(0);
                    if (firstBean.isZenviRen()) {
                        records.remove(firstBean);
                    }
                }
                RecordsBean bean = buildZenviRenRecord();
                records.add(0, bean);

                adapter.setItems(records);
                adapter.setSelectedPosition(0);
            }
        }
    }

    @Override
    public final void onPause() {
        // Leaving the screen stops both players and clears the loading and playing markers, so no
        // row still shows as active on return.
        super.onPause();
        MusicPlayer musicPlayer = MusicPlayer.MusicPlayerHolder.INSTANCE;
        musicPlayer.stop();
        AudioPcmPlayer pcmPlayer = AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE;
        pcmPlayer.release();

        adapter.setLoadingPosition(-1);
        adapter.setPlayingPosition(-1);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // 取消延时任务
        if (handler != null) {
            // Drops any pending upload retry so that uploadAudioFiles does not run after the
            // screen is gone.
            handler.removeCallbacksAndMessages(null);
        }

        // 关闭播放器
        MusicPlayer musicPlayer = MusicPlayer.MusicPlayerHolder.INSTANCE;
        musicPlayer.stop();
        AudioPcmPlayer pcmPlayer = AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE;
        pcmPlayer.release();
    }

    /**
     * 关闭加载动画
     */
    public static void stopRefreshAnimation(GenerateActivity that) {
        // Keeps the refresh spinner turning for at least 400 ms. A load that took 150 ms clears it
        // after another 250 ms; one that took 600 ms clears it at once.
        long timeBetween = System.currentTimeMillis() - that.loadStartTime;
        long minDelaySpace = 400L;
        if (timeBetween < minDelaySpace) {
            that.refreshRoundIcon.postDelayed(that.refreshRoundIcon::clearAnimation, minDelaySpace - timeBetween);
        } else {
            that.refreshRoundIcon.clearAnimation();
        }
    }

    // 加载文案列表
    public final void loadRecords(boolean isRefresh) {
        // Asks for page currentPage of the text materials in categoryId. isRefresh decides whether
        // the result resets the selection and pins the task text.
        helper.listDigitalMaterialsDefault(currentPage, digitalHumanId, "txt", categoryId, new ApiCallback() {

            @Override
            public final void onFailure(String errorMessage, int errorCode) {
                currentPage--; // 数据加载失败，页码递减
                stopRefreshAnimation(GenerateActivity.this);
                // A failed refresh stays silent, while a failed load-more shows the server
                // message.
                if (!isRefresh) {
                    ToastUtils.showToast(GenerateActivity.this, errorMessage);
                }
                CryptoUtil.finishRefresh(refreshLayout, false);
            }

            @Override
            public final void onSuccess(Object obj) {
                BaseResponseBean<DigitalMaterialListBean> response = (BaseResponseBean<DigitalMaterialListBean>) obj;
                stopRefreshAnimation(GenerateActivity.this);
                DigitalMaterialListBean materialList = response.getData();
                List<RecordsBean> records = materialList.getRecords();
                // When the returned page is empty, the adapter stays untouched and loading
                // finishes with no more data.
                if (records != null && !records.isEmpty()) {
                    // Records made in the last 24 hours move to the front in their original order,
                    // and the rest are shuffled after them. With A (1 h old), B (30 h) and C (2
                    // h), the backward loop collects C then A, the reverse gives [A, C], and B
                    // follows to give [A, C, B]. A single record is left as it is.
                    if (records.size() >= 2) { // 最近24小时生成的，提到最前面
                        long nowTime = System.currentTimeMillis(); // 当前时间
                        long dayTime = 86400000L; // 24小时
                        List<RecordsBean> newRecords = new ArrayList<>();
                        for (int index = records.size(); --index >= 0; ) {
                            long createTime = records.get(index).getCreateTime(); // 生成时间
                            if ((nowTime - createTime) < dayTime) {
                                RecordsBean bean = records.remove(index); // 将当前项移除
                                newRecords.add(bean);
                            }
                        }
                        Collections.reverse(newRecords);

                        if (records.size() > 0) { // 进行打乱
                            Collections.shuffle(records);
                            newRecords.addAll(records);
                        }
                        records = newRecords;
                    }

                    // The saved custom text, if any, is put in front of each returned page.
                    RecordsBean zenviRenRecord = buildZenviRenRecord();
                    if (zenviRenRecord != null) {
                        records.add(0, zenviRenRecord);
                    }

                    if (isRefresh) {
                        // 移除与任务文案重复的条目
                        if (taskTxtId > 0 && zenviRenRecord == null) {
                            // With no custom record, any row whose id equals the task text id is
                            // removed so that the pinned copy added below is the only one. The
                            // loop runs backward so that removals do not shift indexes it has not
                            // yet visited.
                            int length = records.size();
                            for (int index = length; --index >= 0; ) {
                                if (records.get(index).getId() != null && records.get(index).getId() == taskTxtId) {
                                    records.remove(index);
                                }
                            }
                        }

                        // 任务文案置顶
                        if (taskTxtId > 0 && !taskIsZenviRen) {
                            // For a reopened task with ordinary text, a record built from the task
                            // text id and content goes to index 0, ahead of any custom record.
                            RecordsBean bean = new RecordsBean();
                            bean.setId(taskTxtId);
                            MaterialDetailBean detailBean = new MaterialDetailBean();
                            detailBean.setContent(taskText);
                            bean.setExtData(new Gson().toJson(detailBean));
                            records.add(0, bean);
                        }

                        adapter.setSelectedPosition(DEFAULT_TYPE);
                    }
                    adapter.setItems(records);

                    // Reaching the last page sets currentPage to 0. No more data is signalled when
                    // the adapter holds as many items as the server total.
                    if (currentPage == materialList.getPages()) {
                        currentPage = 0;
                    }
                    CryptoUtil.finishRefresh(refreshLayout, adapter.getItemCount() == materialList.getTotal());
                } else {
                    CryptoUtil.finishRefresh(refreshLayout, true);
                }
            }
        });
    }

    /**
     * 文案内容 字幕文件，声音文件唯一标识
     */
    public final String buildAudioKey() {
        // Returns null when nothing is selected or there is no voice URL. Otherwise it hashes the
        // voice file name, without folder or extension, plus the selected text: for
        // ".../v/abc.wav" and the text "hi" the key is md5("abchi"). generateAudio uses the same
        // hash for its cache folder.
        int position = adapter.selectedPosition;
        if (position < 0) {
            return null;
        }

        if (TextUtils.isEmpty(voiceUrl)) {
            return null;
        }

        // Relies on selectedPosition being a valid index into adapter.items.
        RecordsBean selectedItem = adapter.items.get(position);
        String contentJson = selectedItem.getExtData();
        Gson gson = new Gson();
        MaterialDetailBean contentBean = gson.fromJson(contentJson, MaterialDetailBean.class);
        String txt = contentBean.getContent();

        String voiceName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1, voiceUrl.lastIndexOf("."));
        return AppRouter.md5(voiceName + txt);
    }

    /**
     * 播放缓存音频，无缓存时合成语音
     *
     * @param isCloned 为true时受每日次数限制
     */
    public final void generateAudio(boolean isCloned, String txt, int pos, long videoRecordId) {
        // The cache is checked before the daily limit, so replaying audio that was already made
        // never counts against it.
        String voiceName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1, voiceUrl.lastIndexOf("."));
        String hashName = AppRouter.md5(voiceName + txt);
        // Cached audio lives at cacheDir/audioCache/<hash>/output.wav, one folder for each voice
        // and text pair.
        File audioFile = new File(this.getCacheDir(), "audioCache/" + hashName + "/output.wav");
        if (audioFile.exists()) { // 存在缓存则进行播放
            try {
                adapter.setLoadingPosition(-1);
                adapter.setPlayingPosition(pos);
                SaveFinishCallback finishCallback = new SaveFinishCallback(GenerateActivity.this);
                MusicPlayer musicPlayer = MusicPlayer.MusicPlayerHolder.INSTANCE;
                musicPlayer.play(audioFile.getPath(), finishCallback);
            } catch (IOException e) {
                // If playback cannot start, both row markers are cleared so the row does not stay
                // in a loading or playing state.
                adapter.setLoadingPosition(-1);
                adapter.setPlayingPosition(-1);
            }
            return;
        }

        // Only cloned voices are limited. Once AppInfoUtil counts ten uses for today, the limit
        // message is shown on the UI thread instead. Otherwise a cache miss is synthesized in the
        // background by SpeechSynthesisTask with the row position, text and record id.
        if (AppInfoUtil.getSpeechUsedToday(this) >= 10 && isCloned) {
            runOnUiThread(this::showSpeechLimit);
            return;
        }

        // 在后台执行语音合成
        StringUtils.execute(new SpeechSynthesisTask(this, pos, txt, videoRecordId, isCloned));
    }

    /**
     * The daily listening limit is reached: the row stops loading and a toast says so.
     */
    public final void showSpeechLimit() {
        adapter.setLoadingPosition(-1);
        ToastUtils.showToast(this, "今日试听次数已用完");
    }

    /**
     * Reports whether the task was submitted and its id. prepareAndSubmit reports (false, 0) when
     * nothing is selected, and submitDraft reports (false, -1) on a failed request.
     */
    public interface SubmitCallback {
        void onSubmitResult(boolean success, long tempTaskId);
    }

    /**
     * Receives whether both audio files were uploaded.
     */
    public interface UploadCallback {
        void onResult(boolean success);
    }

    /**
     * The voice upload in progress: the screen and the callback that hears the result once the
     * caption upload after it is done.
     */
    public static final class UploadHolder {
        public final GenerateActivity activity;
        public final UploadCallback callback;

        public UploadHolder(GenerateActivity activity, UploadCallback callback) {
            this.activity = activity;
            this.callback = callback;
        }
    }

    /**
     * 提交前按需上传文件
     */
    public final void prepareAndSubmit(boolean isInit, SubmitCallback listener) {
        // The loading dialog is shown before any check. For a custom text, files are uploaded when
        // an upload is still running or when the current audio key equals cacheKey;
        // TextUtils.equals also treats two null keys as equal. For an ordinary text, any nonzero
        // uploadStatus takes the waiting path.
        LoadingDialog.show(this, null);
        int currentPosition = adapter.selectedPosition;
        if (currentPosition < 0 || adapter.getItemCount() == 0) {
            listener.onSubmitResult(false, 0);
            return;
        }

        // 上传文件
        boolean needUpload = false;
        RecordsBean selectedItem = adapter.items.get(currentPosition);
        boolean isZenviRen = selectedItem.isZenviRen();
        // 自定义文案，一次性上传文件
        if (isZenviRen) {
            if (uploading) { // 尚未传完文件
                needUpload = true;
            } else {
                String audioKey = buildAudioKey();
                if (TextUtils.equals(audioKey, cacheKey)) {
                    needUpload = true;
                }
            }
        } else { // 普通文案
            if (uploadStatus != 0) {
                needUpload = true;
            }
        }

        if (needUpload) {
            if (isZenviRen) {
                // The upload result reaches UploadResultCallback, which holds the position and
                // listener needed to submit afterwards.
                uploadAudioFiles(new UploadResultCallback(this, isInit, currentPosition, listener));
            } else {
                // Blocks the calling thread, sleeping 100 ms at a time, until uploadStatus leaves
                // 1.
                while (uploadStatus == 1) {
                    StringUtils.sleep(100);
                }
                if (uploadStatus == 2) {
                    uploadedVoiceUrl = null; // 清空原有文件地址
                    uploadedCaptionUrl = null;
                }
                submitDraft(isInit, currentPosition, listener);
            }
        } else {
            submitDraft(isInit, currentPosition, listener);
        }
    }

    /**
     * 提交草稿
     */
    public final void submitDraft(boolean isInit, int currentPosition, SubmitCallback listener) {
        // Only a task in the "draft" status keeps its own id; any other task is sent with a null
        // task id. The status is "init" when isInit is true and "draft" otherwise. A custom text
        // id of 0 or less is sent as null, and the uploaded URLs are sent even when they are null.
        List<RecordsBean> records = adapter.items;
        RecordsBean selectedItem = records.get(currentPosition);
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public final void onFailure(String errorMessage, int code) {
                if (listener != null) {
                    listener.onSubmitResult(false, -1);
                }
                LoadingDialog.dismiss();
                ToastUtils.showToast(GenerateActivity.this, errorMessage);
            }

            @Override
            public final void onSuccess(Object obj) {
                BaseResponseBean<SubmitTaskResultBean> response = (BaseResponseBean<SubmitTaskResultBean>) obj;
                SubmitTaskResultBean data = response.getData();
                long tempTaskId = data.getId();

                // With a listener, closing the loading dialog is left to it; without one the
                // dialog is closed here. On failure the dialog is always closed and the server
                // message is shown.
                if (listener != null) {
                    listener.onSubmitResult(true, tempTaskId);
                } else {
                    LoadingDialog.dismiss();
                }
            }
        };

        // 草稿状态的任务沿用原任务ID
        long txtId = selectedItem.getZenvirenId();
        Long tempTaskId = null;
        if (TextUtils.equals(taskStatus, "draft") && taskId > 0) {
            tempTaskId = taskId;
        }

        SubmitDraftParams params = new SubmitDraftParams();
        params.setDigitalHumanId(digitalHumanId);
        ArrayList<String> imgs = new ArrayList<>();
        imgs.add(coverUrl);
        params.setImgs(imgs);
        params.setVoiceId(voiceId);
        params.setTaskId(tempTaskId);
        params.setTxtId(selectedItem.getId());
        params.setStatus(isInit ? "init" : "draft");
        params.setZenviRenId(txtId > 0 ? txtId : null);
        params.setVoiceUrl(uploadedVoiceUrl);
        params.setCaptionUrl(uploadedCaptionUrl);
        helper.api.submitAiVideoTask(params).compose(new SchedulerTransformer<>()).subscribe(apiCallback);
        // The callback is registered with helper as a subscription alongside the request it
        // listens to.
        helper.addSubscription(apiCallback);
    }

    /**
     * 上传声音、字幕文件
     */
    public final void uploadAudioFiles(UploadCallback listener) {
        // While a previous upload runs, a retry is posted every 100 ms on a Handler created on
        // first need. Both files must exist. The voice is uploaded first and its URL stored, then
        // the caption is uploaded with the same cacheKey and timestamp, and its result reaches the
        // callback through UrlResponseCallback.
        if (uploading) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.postDelayed(() -> uploadAudioFiles(listener), 100L);
            return;
        }
        long nowTime = System.currentTimeMillis();
        if (voiceFile != null && voiceFile.exists() && captionFile != null && captionFile.exists()) {
            helper.uploadMaterial("output/app/audio/custom", cacheKey, nowTime, voiceFile, new ApiCallback() {
                @Override
                public final void onFailure(String errorMessage, int code) {
                    ((UploadResultCallback) listener).onResult(false);
                }

                @Override
                public final void onSuccess(Object obj) {
                    BaseResponseBean<String> response = (BaseResponseBean<String>) obj;
                    uploadedVoiceUrl = response.getData();
                    helper.uploadMaterial("output/app/audio/custom", cacheKey, nowTime, captionFile, new UrlResponseCallback(new UploadHolder(GenerateActivity.this, listener)));
                }
            });
        } else {
            ((UploadResultCallback) listener).onResult(false);
        }
    }

    /**
     * 返回时提示保存草稿（试用时直接返回）
     */
    @Override
    public final void onBackPressed() {
        if (isTryOut) {
            super.onBackPressed();
        } else {
            showSaveDraftDialog();
        }
    }

    /**
     * 保存草稿
     */
    public final void showSaveDraftDialog() {
        AlertDialogBuilder builder = new AlertDialogBuilder(this);
        builder.setContent("是否保存草稿", null, "不保存", "保存");
        builder.show();
        // The callback is attached after show(), and the choice between not saving and saving is
        // routed to CallbackDispatcher.
        builder.callback = new CallbackDispatcher(this, 1);
    }

    /**
     * 构建自定义文案返回的参数
     */
    public final RecordsBean buildZenviRenRecord() {
        // Returns null when no custom text is saved. The record's id stays unset, and its ID
        // travels through zenvirenId.
        if (zenviRenResult == null) {
            return null;
        }
        // The content uses the same JSON ext data shape as server records. The custom flag is what
        // onEvent and prepareAndSubmit check.
        RecordsBean bean = new RecordsBean();
        bean.setZenviRen(true);
        MaterialDetailBean content = new MaterialDetailBean();
        content.setContent(zenviRenResult.getContent());
        bean.setExtData(new Gson().toJson(content));
        bean.setZenvirenId(zenviRenResult.getId());
        return bean;
    }

}
