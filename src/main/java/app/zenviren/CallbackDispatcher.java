/*
 * One object that adapts several listener interfaces to app screens and helpers. The screen or
 * helper is held as target, and kind selects the branch in onResult, accept and onItemClick. The
 * other callbacks ignore kind and cast target to one fixed type. Branches mostly unwrap obj as
 * Boolean, Integer or Long, do nothing on null, and then drive fields and methods of target. Some
 * branches pass the flow on by creating further dispatchers with their own kind codes.
 */
package app.zenviren;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.entity.config.TryOutBean;
import com.soltevik.bkgc.entity.config.TxtVoiceCategoryConfigBean;
import com.soltevik.bkgc.entity.other.TryoutInfo;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.ui.diytxt.ZenviRenActivity;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.ui.selectaudio.CustomSelectAudioActivity;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.ui.quaveto.QuaveToDialog;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFeedFragment;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFigureDialog;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;

import java.io.File;

import api.DigitalHumanRepository;
import app.cache.CryptoUtil;
import app.callback2.ActionCallback;
import app.config.ConfigCallback;
import app.config.ConfigType;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.event.EventBus;
import app.generate.CreditCallback;
import app.generate.VideoTaskCallback;
import app.generate.internal.GenerateAction;
import app.generate.internal.SaveFinishCallback;
import app.generate.internal.UploadListener;
import app.listeners.MultiCallbackDispatcher;
import app.logout.LogoutAction;
import app.logout.LogoutCallback;
import app.pay.UnlockPayDialog;
import app.photo.TtsTaskCallback;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import app.ui.BaseDialog;
import app.ui.Callback;
import app.ui.ItemClickListener;
import app.ui.ResultCallback;

/**
 * Consolidated Callback Dispatcher class.
 * Implements multiple callback interfaces; {@code kind} selects the target type and branch.
 */
public final class CallbackDispatcher implements OnLoadMoreListener, Callback, MusicPlayer.OnCompletionCallback,
        ItemClickListener, TextUtil.ClickCallback, ResultCallback, ConfigCallback {
    /**
     * kind picks the branch in onResult, accept and onItemClick. target must be the
     * exact type that branch casts to, or a ClassCastException follows.
     */
    public final int kind;
    /**
     * Receives every callback. Because each method casts it, one instance may only be registered
     * for the callbacks whose cast matches its type.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores kind. target must be a ZenviRenActivity whenever this listener is registered for
     * load-more.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        ZenviRenActivity activity = (ZenviRenActivity) target;
        activity.pageIndex++;
        activity.loadHistory();
    }

    /**
     * Ignores kind; target must be a LoginActivity, from which the user agreement page is opened.
     */
    @Override
    public void onClick() {
        LoginActivity activity = (LoginActivity) target;
        WebActivity.startUserAgreement(activity);
    }

    @Override
    public void onResult(Object obj) {
        switch (kind) {
            // The Boolean answer chooses the path: true saves and submits without the flag, false
            // closes the screen, and null does nothing.
            case 1: {
                GenerateActivity activity = (GenerateActivity) target;
                Boolean isSave = (Boolean) obj;
                if (isSave != null) {
                    if (isSave) {
                        activity.prepareAndSubmit(false, new SaveFinishCallback(activity));
                    } else {
                        activity.finish();
                    }
                }
                break;
            }
            case 2: {
                GenerateAction action = (GenerateAction) target;
                Boolean used = (Boolean) obj;
                if (used != null && used) {
                    // The start time is taken when the try-out is accepted and stored with the
                    // try-out record.
                    long startTime = System.currentTimeMillis();
                    TryoutInfo tryoutInfo = new TryoutInfo();
                    GenerateActivity generateActivity = action.activity;
                    // The adapter's selected position is used as an index into the cached try-out
                    // list, so it must be in range for that list.
                    int selectedIndex = generateActivity.adapter.selectedPosition;
                    TryOutBean tryOutBean = (TryOutBean) generateActivity.configStore.getLastConfig(ConfigType.TRY_OUY_LIST);
                    // Without a cached try-out config nothing is saved and the screen stays open.
                    if (tryOutBean != null) {
                        TryOutBean.ListBean item = (TryOutBean.ListBean) tryOutBean.getList().get(selectedIndex);
                        tryoutInfo.setDelete(false);
                        tryoutInfo.setUsed(true);
                        tryoutInfo.setStartTime(startTime);
                        tryoutInfo.setTxt(item.getTxt());
                        tryoutInfo.setVideoUrl(item.getVideoUrl());
                        tryoutInfo.setFigureUrl(tryOutBean.getCover());
                        AppInfoUtil.saveTryoutInfo(action.activity.getSafeContext(), tryoutInfo);
                        // -1L is passed as the id when the generating screen opens for a try-out.
                        GeneratingActivity.start(action.activity.getSafeContext(), -1L);
                        action.activity.finish();
                        // The event is posted only after the try-out info is saved and the screen
                        // is closed.
                        EventBus.post(10);
                    }
                }
                break;
            }
            case 4: {
                CreditCallback callback = (CreditCallback) target;
                Boolean confirm = (Boolean) obj;
                if (confirm != null) {
                    if (confirm) {
                        GenerateHumanActivity activity = callback.activity;
                        app.buy.CallbackDispatcher dispatcher = new app.buy.CallbackDispatcher(callback, 6);
                        // A negative taskId is sent as null and any other value as itself: -1
                        // gives null, 42 gives 42. The reply goes through a buy dispatcher of kind
                        // 6.
                        activity.helper.submitCloneVideo(activity.videoId, activity.audioId, activity.ttsId,
                                activity.taskId >= 0L ? activity.taskId : null, "init", activity.text,
                                new VideoTaskCallback(activity, dispatcher));
                    } else {
                        // Declining keeps the work by saving a draft, reported through an
                        // ActionCallback of kind 3.
                        callback.activity.saveDraft(new ActionCallback(callback, 3));
                    }
                }
                break;
            }
            // An Integer choice of 1 opens the camera and 2 opens a file picker; other values and
            // null are ignored.
            case 9: {
                PersonalInformationActivity activity = (PersonalInformationActivity) target;
                Integer type = (Integer) obj;
                if (type != null) {
                    if (type == 1) {
                        // The capture file goes in the cache directory and is named from
                        // SystemClock.currentThreadTimeMillis() with a .jpg suffix.
                        File file = new File(activity.getCacheDir().getPath() + "/" + SystemClock.currentThreadTimeMillis() + ".jpg");
                        activity.photoUri = Uri.fromFile(file);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            activity.photoUri = FileProvider.getUriForFile(activity, AppInfoUtil.getFileProviderAuthority(activity), file);
                        } else {
                            activity.photoUri = Uri.fromFile(file);
                        }
                        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
                        // Request code 18 marks the camera result; the picker below uses 17.
                        activity.startActivityForResult(pictureIntent, 18);
                    } else if (type == 2) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("image/*");
                        activity.startActivityForResult(Intent.createChooser(intent, "File Browser"), 17);
                    }
                }
                break;
            }
            case 13: {
                LogoutAction action = (LogoutAction) target;
                Boolean confirm = (Boolean) obj;
                // Only an explicit true deletes the account; the loading dialog is shown before
                // the request starts.
                if (confirm != null && confirm) {
                    LoadingDialog.show(action.activity.getSafeContext(), null);
                    DigitalHumanRepository repository = action.activity.helper;
                    LogoutCallback callback = new LogoutCallback(action);
                    // The request runs on the io scheduler and reports back on the main thread to
                    // the LogoutCallback.
                    repository.api.deleteAccount()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(callback);
                    // The same callback is also handed to the repository after subscribing.
                    repository.addSubscription(callback);
                }
                break;
            }
            // Every kind not listed above lands here, and target must then be a FragmentActivity.
            // A true answer opens this app's details page in system settings.
            default:
                Context context = (FragmentActivity) target;
                Boolean granted = (Boolean) obj;
                if (granted != null && granted) {
                    Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    context.startActivity(localIntent);
                }
                break;
        }
    }

    @Override
    public void accept(Object obj) {
        // kind 8 and 7 have their own branches; every other kind treats target as an
        // UnlockPayDialog.
        switch (kind) {
            case 8: {
                app.photo.CreditCallback callback = (app.photo.CreditCallback) target;
                Long id = (Long) obj;
                // A null id does nothing, leaving the loading dialog shown.
                if (id != null) {
                    LoadingDialog.dismiss();
                    GeneratingCloneActivity.start(callback.activity.getSafeContext(), id);
                    callback.activity.finish();
                }
                break;
            }
            case 7: {
                TtsTaskCallback callback = (TtsTaskCallback) target;
                // The value is cast, so it must be a Boolean or null, but it is never read:
                // editing ends and the listen state resets to 0 either way.
                Boolean success = (Boolean) obj;
                CustomPhotoDetailActivity activity = callback.activity;
                activity.isEditing = false;
                activity.updateListenState(0);
                break;
            }
            default: {
                UnlockPayDialog dialog = (UnlockPayDialog) target;
                String message = (String) obj;
                // The accepted value is shown directly as toast text.
                ToastUtils.showToast(dialog.getContext(), message);
                break;
            }
        }
    }

    @Override
    public void onItemClick(Object obj, int position) {
        switch (kind) {
            case 5: {
                // The item is forwarded unchanged after CryptoUtil.vibrate is called with 20L.
                HomeFragment fragment = (HomeFragment) target;
                HomeListConfigBean.ListBean item = (HomeListConfigBean.ListBean) obj;
                CryptoUtil.vibrate(fragment.getContext(), 20L);
                fragment.onItemClick(item, position);
                break;
            }
            case 11: {
                QuaveToActivity activity = (QuaveToActivity) target;
                DigitalHumanImageListBean.PageDataBean.RecordsBean item =
                        (DigitalHumanImageListBean.PageDataBean.RecordsBean) obj;
                CryptoUtil.vibrate(activity, 20L);
                // A user who is not logged in is sent to login and no dialog is created.
                if (!LoginManager.getInstance().isLoggedIn()) {
                    app.listeners.LoginManager.InstanceHolder.INSTANCE.showLogin(activity);
                    return;
                }
                // The dialog gets the adapter's item list and the tapped position. It is stored on
                // the activity and reports through a MultiCallbackDispatcher of kind 15.
                QuaveToDialog figureDialog = new QuaveToDialog(activity, activity.figureAdapter.items, position);
                activity.figureDialog = figureDialog;
                figureDialog.callback = new MultiCallbackDispatcher(activity, 15);
                figureDialog.pageEndListener = activity.pageListener;
                figureDialog.show();
                break;
            }
            default: {
                MusicFeedFragment fragment = (MusicFeedFragment) target;
                DigitalHumanImageListBean.PageDataBean.RecordsBean item =
                        (DigitalHumanImageListBean.PageDataBean.RecordsBean) obj;
                BaseDialog dialog;
                // A null item at position -1 is the custom upload entry. On builds that are not
                // internal it shows a notice dialog; on internal builds it falls through to the
                // figure dialog with position -1.
                if (!AppInfoUtil.isInternalBuild(fragment.getContext()) && item == null && position == -1) {
                    MessageDialog messageDialog = new MessageDialog(fragment.getContext());
                    dialog = messageDialog;
                    messageDialog.setContent("温馨提示", "自定义上传图片功能，开发小哥哥\n正在努力开发中，敬请期待...");
                } else {
                    MusicFigureDialog figureDialog = new MusicFigureDialog(fragment.getContext(), fragment.feedAdapter.items, position);
                    dialog = figureDialog;
                    fragment.figureDialog = figureDialog;
                    // Page-end events go to a buy dispatcher of kind 12, and dialog results go to
                    // an ActionCallback of kind 9.
                    figureDialog.pageEndListener = new app.buy.CallbackDispatcher(fragment, 12);
                    figureDialog.callback = new ActionCallback(fragment, 9);
                }
                dialog.show();
                break;
            }
        }
    }

    /**
     * Ignores kind; target must be an UploadListener, and -1 clears the playing row in its
     * activity's adapter.
     */
    @Override
    public void onCompletion() {
        ((UploadListener) target).activity.adapter.setPlayingPosition(-1);
    }

    @Override
    public void onConfigLoaded() {
        // Ignores kind and reads the last cached custom category config; when none is cached,
        // showCategory receives null.
        CustomSelectAudioActivity activity = (CustomSelectAudioActivity) target;
        TxtVoiceCategoryConfigBean configBean = (TxtVoiceCategoryConfigBean)
                activity.configCache.getLastConfig(ConfigType.CUSTOM_CATEGORY_LIST);
        activity.showCategory(configBean != null ? configBean.getVoice() : null);
    }
}
