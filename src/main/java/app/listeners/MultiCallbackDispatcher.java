/*
 * Delivers results from login, pickers, recording, uploads, playback, adapters, paging and config
 * loads to screens, through one object that implements many callback interfaces. kind, fixed at
 * construction, chooses the branch inside onResult, accept and onItemClick. onTokenResult,
 * onConfigLoaded, onLoadMore and onClick ignore kind and act on target directly. Any kind not
 * listed in a switch falls to that switch's default branch, which still casts target, so a
 * mismatched kind throws ClassCastException. Two branches post a MessageEvent on the shared
 * EventBus just before finishing their activity.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.soltevik.bkgc.entity.config.UpdateConfigBean;
import com.soltevik.bkgc.entity.event.RecordBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.entity.response.MyAudioListBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.SelectVideoActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.home.mine.MineFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.record.ModeledAudioActivity;
import com.soltevik.bkgc.ui.record.RecordActivity;
import com.soltevik.bkgc.ui.selectaudio.CustomVoiceAdapter;
import com.soltevik.bkgc.ui.selectaudio.DigitalMaterialAdapter;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.UpdateManager;

import app.event.EventBus;
import app.callback3.TokenCallback;
import app.compress.CompressResultTask;
import app.config.ConfigCallback;
import app.config.ConfigType;
import app.dialog.LoadingDialog;
import app.dialog.ConfirmDialog;
import app.event.MessageEvent;
import androidx.core.content.FileProvider;
import app.photo.PhotoDetailResultListener;
import app.photo.SynthesizeCallback;
import app.photo.TtsPollCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import app.quaveto.UnlockCallback;
import app.ui.Callback;
import app.ui.ItemClickListener;
import app.ui.ResultCallback;
import app.ui.mine.UpdateCheckAction;
import upload.VideoCompressor;

import java.io.File;
import java.util.Objects;

/**
 * 多功能集成回调分发器，合并了一部分 callback
 */
public final class MultiCallbackDispatcher implements TokenCallback, ItemClickListener,
        ResultCallback, OnLoadMoreListener, ConfigCallback, Callback,
        DigitalMaterialAdapter.OnAudioSelectListener,
        CustomVoiceAdapter.AudioSelectListener, TextUtil.ClickCallback {

    /**
     * The same number means different things in each switching method: 5 is playback end in
     * accept, but falls to the settings branch in onResult.
     */
    public final int kind;
    public final Object target;

    public MultiCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 (LoginManager.showLogin, target the activity): result of opening the one-key login
     * page. The loading dialog goes; when the page could not open (one-key login unavailable, any
     * code but 1000) the SMS login screen opens instead.
     */
    @Override
    public void onTokenResult(int code, String msg) {
        FragmentActivity activity = (FragmentActivity) target;
        // The loading dialog goes for every code, success included.
        LoadingDialog.dismiss();
        if (code != 1000) {
            LoginActivity.start(activity, (activity instanceof SplashActivity) ? 1 : 2, null);
        }
    }

    @Override
    public void onResult(Object value) {
        switch (kind) {
            case 7: {
                // 1：拍照，2：从文件中选择图片
                CustomPhotoActivity activity = (CustomPhotoActivity) target;
                Integer result = (Integer) value;
                Objects.requireNonNull(activity);
                if (result != null) {
                    if (result == 1) {
                        // SystemClock.currentThreadTimeMillis counts the current thread's CPU
                        // time, not wall-clock time; a value of 5321 names the file 5321.jpg in
                        // the cache dir.
                        final File output = new File(activity.getCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
                        activity.cameraUri = Uri.fromFile(output);
                        activity.cameraUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                ? FileProvider.getUriForFile(activity, AppInfoUtil.getFileProviderAuthority(activity), output)
                                : Uri.fromFile(output);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.cameraUri);
                        // Request code 18 comes back with the capture result and 17 with the
                        // picker result; values other than 1 and 2 start nothing.
                        activity.startActivityForResult(intent, 18);
                    } else if (result == 2) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        // The chooser wraps GET_CONTENT limited to openable images.
                        activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 17);
                    }
                }
                return;
            }
            case 8: {
                // 1：拍照，2：从文件中选择图片
                CustomPhotoDetailActivity activity = (CustomPhotoDetailActivity) target;
                Integer result = (Integer) value;
                Objects.requireNonNull(activity);
                if (result != null) {
                    if (result == 1) {
                        final File output = new File(activity.getCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
                        activity.photoUri = Uri.fromFile(output);
                        activity.photoUri = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                                ? FileProvider.getUriForFile(activity, AppInfoUtil.getFileProviderAuthority(activity), output)
                                : Uri.fromFile(output);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
                        activity.startActivityForResult(intent, 18);
                    } else if (result == 2) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 17);
                    }
                }
                return;
            }
            case 9: {
                SynthesizeCallback helperCallback = (SynthesizeCallback) target;
                Boolean needSubmit = (Boolean) value;
                Objects.requireNonNull(helperCallback);
                if (needSubmit != null) {
                    CustomPhotoDetailActivity activity = helperCallback.owner.activity;
                    // The flag is inverted: needSubmit true calls submitDraft(false, …) and false
                    // calls submitDraft(true, …), while the listener receives the original value.
                    boolean b = needSubmit;
                    Objects.requireNonNull(activity);
                    activity.submitDraft(!b, new PhotoDetailResultListener(activity, b));
                }
                return;
            }
            case 12: {
                RecordActivity activity = (RecordActivity) target;
                String uploadId = (String) value;
                Objects.requireNonNull(activity);
                if (uploadId != null) {
                    // send event
                    RecordBean bean = new RecordBean(uploadId, activity.audioFile.toString());
                    EventBus.getInstance().post(new MessageEvent(13, bean));
                    activity.finish();
                }
                return;
            }
            case 15: {
                QuaveToActivity activity = (QuaveToActivity) target;
                Integer position = (Integer) value;
                Objects.requireNonNull(activity);
                if (position != null) {
                    // position indexes figureAdapter.items directly, so it must lie within the
                    // list. The lock request uses digitalId parsed with 0 as the default plus the
                    // item id, and UnlockCallback gets the activity and the item.
                    DigitalHumanImageListBean.PageDataBean.RecordsBean item = (DigitalHumanImageListBean.PageDataBean.RecordsBean) activity.figureAdapter.items.get(position);
                    activity.helper.lockDigitalHumanDetail(TextUtil.parseIntOrDefault(activity.digitalId, 0),
                            item.getId(), new UnlockCallback(activity, item));
                }
                return;
            }
            default: {
                // true 时跳转到应用设置页
                Context activity = (VideoDetailActivity) target;
                Boolean ok = (Boolean) value;
                Objects.requireNonNull(activity);
                if (ok != null) {
                    if (ok) {
                        Intent intent = new Intent();
                        // True opens this app's system settings page through a package Uri built
                        // from its own package name. False shows the save-failure toast, and null
                        // does nothing.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    } else {
                        ToastUtils.showToast(activity, "视频保存失败");
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onConfigLoaded() {
        UpdateCheckAction action = (UpdateCheckAction) target;
        UpdateConfigBean bean = (UpdateConfigBean) action.fragment.cache.getLastConfig(ConfigType.UPDATE_MANUAL);
        MineFragment fragment = action.fragment;
        // A missing UPDATE_MANUAL config means no update and shows the up-to-date toast; a present
        // one goes to UpdateManager.checkUpdate with the fragment's activity.
        if (bean == null) {
            ToastUtils.showToast(fragment.getContext(), "当前已是最新版本");
        } else {
            UpdateManager.checkUpdate(fragment.getActivity(), bean);
        }
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 2: {
                VideoCompressor videoCompressor = (VideoCompressor) target;
                File outFile = (File) value;
                Fragment fragment = videoCompressor.fragment;
                // The result task is posted to the UI thread of the fragment's activity; when the
                // fragment is detached, the compressed file result is dropped.
                CompressResultTask notifier = new CompressResultTask(videoCompressor, outFile, 1);
                if (fragment.getActivity() != null) {
                    fragment.getActivity().runOnUiThread(notifier);
                }
                return;
            }
            case 5: {
                GenerateHumanActivity activity = (GenerateHumanActivity) target;
                Boolean result = (Boolean) value;
                // The value is ignored: the play flag clears and listen state returns to 0,
                // matching the stop branch of the kind 6 click handler.
                activity.isPlaying = false;
                activity.updateListenState(0);
                return;
            }
            default: {
                // Other kinds land here. The TtsPollCallback's activity leaves editing and resets
                // its listen state to 0, again ignoring the value.
                TtsPollCallback ttsPollCallback = (TtsPollCallback) target;
                Boolean b = (Boolean) value;
                CustomPhotoDetailActivity activity = ttsPollCallback.activity;
                activity.isEditing = false;
                activity.updateListenState(0);
            }
        }
    }

    @Override
    public void onItemClick(Object value, int position) {
        switch (kind) {
            case 1: {
                BuyActivity activity = (BuyActivity) target;
                ProductBean product = (ProductBean) value;
                // The product value is unused: the tapped position becomes the selection and every
                // row of the adapter is redrawn.
                activity.adapter.selectedPosition = position;
                activity.adapter.notifyDataSetChanged();
                return;
            }
            case 4: {
                SelectVideoActivity activity = (SelectVideoActivity) target;
                DigitalHumanImageListBean.PageDataBean.RecordsBean figure = (DigitalHumanImageListBean.PageDataBean.RecordsBean) value;
                // The tapped figure supplies its id and its platform video and cover URLs. The
                // activity supplies the human id, figure id and source url, and the fifth argument
                // is null.
                VideoMusicGenerateActivity.start(activity,
                        activity.digitalHumanId,
                        activity.figureId,
                        figure.getId(),
                        null,
                        activity.sourceUrl,
                        figure.getPlatformVideoUrl(),
                        figure.getPlatformCoverUrl());
                return;
            }
            default: {
                ModeledAudioActivity activity = (ModeledAudioActivity) target;
                MyAudioListBean audio = (MyAudioListBean) value;
                // The selection is marked and redrawn, then the audio is posted with code 16
                // before the screen finishes.
                activity.adapter.selectedId = audio.getId();
                activity.adapter.notifyDataSetChanged();
                // send event
                EventBus.getInstance().post(new MessageEvent(16, audio));
                activity.finish();
            }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        GenerateActivity activity = (GenerateActivity) target;
        // The page counter is advanced before loadRecords(false) runs; the refreshLayout argument
        // is not used.
        activity.currentPage++;
        activity.loadRecords(false);
    }

    @Override
    public void onClick() {
        Dialog dialog = (ConfirmDialog) target;
        // The user agreement page is started from the dialog's own context.
        WebActivity.startUserAgreement(dialog.getContext());
    }
}
