/*
 * Routes callbacks from many UI and service interfaces to screens, fragments, dialogs and
 * handlers. One instance holds a target object and an int type, and each callback method casts the
 * target to the class that the type selects before acting on it. onClick, onResult, accept and
 * onCompletion branch on type, while onItemClick, onError and onLoadMore ignore it and always use
 * one fixed target class. The creator must pair each type with a target of the matching class, or
 * the cast throws ClassCastException when the callback fires.
 */
package app.callback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import api.DigitalHumanRepository;

import app.ui.BaseActivity;
import app.ui.Callback;
import app.ui.ItemClickListener;
import app.ui.ResultCallback;

import com.soltevik.bkgc.entity.ShanYanBean;
import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.entity.response.LicencesListBean;
import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.licences.LicencesFeedsFragment;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.ui.record.AudioListAdapter;
import com.soltevik.bkgc.ui.record.ModeledAudioActivity;
import com.soltevik.bkgc.ui.selectaudio.AudioListFragment;
import com.soltevik.bkgc.ui.selectaudio.CustomAudioListFragment;
import com.soltevik.bkgc.ui.quaveto.QuaveToDialog;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFeedFragment;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;

import app.rx.SchedulerTransformer;

import app.generate.CloneTaskCallback;
import app.photo.CreditCallback;
import app.photo.PhotoDetailResultListener;

import app.event.EventBus;


import app.callback3.ErrorListener;
import app.tracking.Tracker;
import com.google.gson.Gson;

import java.util.Objects;

import app.media.VideoGalleryUtils;

import app.net.ResultObserver;


import app.auth.AppRouter;

import app.listeners.LoginCallback;
import app.splash.PrivacyDialog;



/**
 * One object can be handed to any of these listeners, but a type value has its own branch only in
 * some methods; for example, type 3 has a case only in accept, so in onResult it falls into the
 * video detail branch.
 */
public final class CallbackRouter implements ErrorListener, TextUtil.ClickCallback, Callback, ResultCallback, ItemClickListener,
        MusicPlayer.OnCompletionCallback, QuaveToDialog.PageEndListener, com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    /**
     * Values without a case fall to each method's default branch, so type 5 in accept is handled
     * as the ModeledAudioActivity case.
     */
    public final int type;
    /**
     * Not checked at construction, so a mismatch with type only fails once a callback runs.
     */
    public final Object target;

    public CallbackRouter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 1 opens the paid agreement page in WebActivity from the buy screen; every other type
     * treats the target as the privacy dialog and opens the privacy policy from the dialog's
     * context.
     */
    @Override
    public final void onClick() {
        switch (this.type) {
            case 1: {
                BaseActivity buyActivity = (BuyActivity) this.target;
                Context requireContext = buyActivity.getSafeContext();
                // When getSafeContext returns null the click is dropped and nothing opens.
                if (requireContext != null) {
                    Intent intent = new Intent(requireContext, WebActivity.class);
                    // Only a non-Activity context gets the extra flag.
                    if (!(requireContext instanceof Activity)) {
                        intent.addFlags(268435456);
                    }
                    intent.putExtra("url", "https://app.example/help/official/paidAgreement");
                    requireContext.startActivity(intent);
                }
                return;
            }
            default: {
                Dialog privacyDialog = (PrivacyDialog) this.target;
                WebActivity.startPrivacyPolicy(privacyDialog.getContext());
                return;
            }
        }
    }

    /**
     * Type 2 submits or closes the music generate screen, 7 submits a photo task, 8 renames the
     * account and 14 logs out; every other type handles a share request on the video detail
     * screen. A null result is ignored in each branch.
     */
    @Override
    public final void onResult(Object obj) {
        int i = this.type;
        if (i == 2) {
            VideoMusicGenerateActivity videoMusicGenerateActivity = (VideoMusicGenerateActivity) this.target;
            Boolean canGenerate = (Boolean) obj;
            Objects.requireNonNull(videoMusicGenerateActivity);
            if (canGenerate != null) {
                if (canGenerate.booleanValue()) {
                    videoMusicGenerateActivity.submitDraft(true);
                } else {
                    videoMusicGenerateActivity.finish();
                }
            }
            return;
        }
        if (i == 7) {
            CreditCallback submitHandler = (CreditCallback) this.target;
            Boolean isSubmit = (Boolean) obj;
            Objects.requireNonNull(submitHandler);
            if (isSubmit != null) {
                // True submits the task (status "init"), false saves it as a draft; the result
                // listener closes the screen after a saved draft.
                CustomPhotoDetailActivity activity = submitHandler.activity;
                activity.submitDraft(isSubmit.booleanValue(), new PhotoDetailResultListener(activity, !isSubmit.booleanValue()));
            }
            return;
        }
        if (i == 8) {
            PersonalInformationActivity personalInformationActivity = (PersonalInformationActivity) this.target;
            String name = (String) obj;
            Objects.requireNonNull(personalInformationActivity);
            // Null and empty names are skipped; the first updateAccount argument is left null.
            if (!TextUtils.isEmpty(name)) {
                personalInformationActivity.updateAccount(null, name);
            }
            return;
        }
        // Every type except 2, 7, 8 and 14 lands here, so its target must be a
        // VideoDetailActivity.
        if (i != 14) {
            VideoDetailActivity videoDetailActivity = (VideoDetailActivity) this.target;
            Integer shareTarget = (Integer) obj;
            Objects.requireNonNull(videoDetailActivity);
            if (shareTarget != null) {
                // saved caches a successful gallery save, so a later share on the same screen
                // skips saving, while a failed save is retried on the next share.
                if (!videoDetailActivity.saved) {
                    videoDetailActivity.saved = VideoGalleryUtils.saveVideoToGallery(videoDetailActivity, videoDetailActivity.localPath);
                }
                // No external app is opened unless the video reached the gallery.
                if (!videoDetailActivity.saved) {
                    ToastUtils.showToast(videoDetailActivity, "视频保存失败");
                    return;
                }
                // Targets 1, 2 and 3 each check that one specific package is enabled and open that
                // app by its URI scheme, or else show an install prompt; for example, shareTarget
                // 2 with the video already saved only checks the second package. Any other value
                // returns after the save.
                int intValue = shareTarget.intValue();
                if (intValue == 1) {
                    if (AppInfoUtil.isPackageEnabled(videoDetailActivity, "com.tencent.mm")) {
                        AppRouter.openExternalUri(videoDetailActivity, "weixin://");
                        return;
                    } else {
                        ToastUtils.showToast(videoDetailActivity, "请安装微信");
                        return;
                    }
                }
                if (intValue == 2) {
                    if (AppInfoUtil.isPackageEnabled(videoDetailActivity, "com.ss.android.ugc.aweme")) {
                        AppRouter.openExternalUri(videoDetailActivity, "snssdk1128://");
                        return;
                    } else {
                        ToastUtils.showToast(videoDetailActivity, "请安装抖音");
                        return;
                    }
                }
                if (intValue != 3) {
                    return;
                }
                if (AppInfoUtil.isPackageEnabled(videoDetailActivity, "com.smile.gifmaker")) {
                    AppRouter.openExternalUri(videoDetailActivity, "kwai://post");
                    return;
                } else {
                    ToastUtils.showToast(videoDetailActivity, "请安装快手");
                    return;
                }
            }
            return;
        }
        // Type 14: logout happens only on a true result; false or null leaves the settings screen
        // open.
        Activity settingActivity = (SettingActivity) this.target;
        Boolean loggedOut = (Boolean) obj;
        Objects.requireNonNull(settingActivity);
        if (loggedOut != null && loggedOut.booleanValue()) {
            LoginManager.getInstance().clearLogin();
            Tracker.setUserId(null);
            Log.e("JuLiangAD", TextUtil.formatText("on logout"));
            EventBus.post(1);
            settingActivity.finish();
        }
    }

    /**
     * Type 3 finishes the human generation screen on a true result. Types 4 and 6 clear their
     * screen's playing or editing flag and set listen state 0, with type 4 reaching the activity
     * through its CloneTaskCallback. Any other type clears the modeled audio list selection. Only
     * type 3 reads obj.
     */
    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 3: {
                Activity generateHumanActivity = (GenerateHumanActivity) this.target;
                Boolean shouldFinish = (Boolean) obj;
                Objects.requireNonNull(generateHumanActivity);
                if (shouldFinish != null && shouldFinish.booleanValue()) {
                    generateHumanActivity.finish();
                }
                return;
            }
            case 4: {
                CloneTaskCallback humanSubmitHandler = (CloneTaskCallback) this.target;
                GenerateHumanActivity activity = humanSubmitHandler.activity;
                activity.isPlaying = false;
                activity.updateListenState(0);
                return;
            }
            case 6: {
                CustomPhotoDetailActivity customPhotoDetailActivity = (CustomPhotoDetailActivity) this.target;
                customPhotoDetailActivity.isEditing = false;
                customPhotoDetailActivity.updateListenState(0);
                return;
            }
            default: {
                ModeledAudioActivity modeledAudioActivity = (ModeledAudioActivity) this.target;
                AudioListAdapter audioListAdapter = modeledAudioActivity.adapter;
                // clear the playing item and refresh its row
                int previousPosition = audioListAdapter.selectedPosition;
                // The old position is read before being overwritten with -1, so the previously
                // selected row gets refreshed.
                audioListAdapter.selectedPosition = -1;
                audioListAdapter.notifyItemChanged(previousPosition);
                audioListAdapter.notifyItemChanged(-1);
                return;
            }
        }
    }

    /**
     * Always copies the licence code and shows a toast; an unlocked record also gets a lock
     * request sent through the repository's API.
     */
    @Override
    public final void onItemClick(Object obj, int i) {
        LicencesFeedsFragment licencesFeedsFragment = (LicencesFeedsFragment) this.target;
        LicencesListBean.RecordsBean recordsBean = (LicencesListBean.RecordsBean) obj;
        TextUtil.copyToClipboard(licencesFeedsFragment.getContext(), recordsBean.getLicenceCode());
        ToastUtils.showCopySuccess(licencesFeedsFragment.getContext());
        if (TextUtils.equals(recordsBean.getStatus(), "unlock")) {
            DigitalHumanRepository digitalHumanRepository = licencesFeedsFragment.helper;
            String licenceCode = recordsBean.getLicenceCode();
            ResultObserver<Object> observer = new ResultObserver<>();
            // The observer is registered with the repository through addSubscription after
            // subscribing.
            digitalHumanRepository.api.lockLicence(licenceCode).compose(new SchedulerTransformer<>()).subscribe(observer);
            digitalHumanRepository.addSubscription(observer);
            // Status and row change at once, without waiting for the request, so a second click on
            // this row only copies the code.
            recordsBean.setStatus("lock");
            licencesFeedsFragment.adapter.notifyItemChanged(i);
        }
    }

    /**
     * Clears the list selection when playback ends: type 10 targets AudioListFragment, any other
     * type CustomAudioListFragment.
     */
    @Override
    public final void onCompletion() {
        switch (this.type) {
            case 10:
                ((AudioListFragment) this.target).adapter.setSelectedPosition(-1);
                return;
            default:
                ((CustomAudioListFragment) this.target).adapter.setSelectedPosition(-1);
                return;
        }
    }

    /**
     * Treats the target as the splash screen and parses the result as JSON into ShanYanBean before
     * checking the code. Code 1000 builds login params from type "shanyan", the bean's token and
     * the app channel, then logs in through the splash helper. Any other code opens the home
     * screen with the splash intent data and closes the splash.
     */
    @Override
    public final void onError(int code, String result) {
        SplashActivity splashActivity = (SplashActivity) this.target;
        Objects.requireNonNull(splashActivity);
        ShanYanBean shanYanBean = new Gson().fromJson(result, ShanYanBean.class);
        if (code == 1000) {
            LoginParams loginParams = new LoginParams();
            loginParams.setLoginType("shanyan");
            loginParams.setCode(shanYanBean.getToken());
            loginParams.setChannel(AppInfoUtil.getChannel(splashActivity.getSafeContext()));
            splashActivity.helper.login(loginParams, new LoginCallback(app.listeners.LoginManager.InstanceHolder.INSTANCE, splashActivity));
        } else {
            HomeActivity.start(splashActivity, splashActivity.intentData);
            splashActivity.finish();
        }
    }

    /**
     * Ignores type and the passed layout; loading is left to the music feed fragment.
     */
    @Override
    public final void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        MusicFeedFragment musicFeedFragment = (MusicFeedFragment) this.target;
        musicFeedFragment.loadFeed(false);
    }
}
