/*
 * Handles taps for many screens and dialogs through one View.OnClickListener: the kind chosen at
 * construction selects a case, and target is cast to the screen or dialog that case acts on. Most
 * dialog cases dismiss the dialog, then hand a fixed value to the callback the dialog holds: TRUE
 * for confirmations, 1 for options, 2 for share and FALSE for unlock success. The media cases flip
 * play flags kept on the activity and drive the shared MusicPlayer. The home cover case routes by
 * a string from the cached app config. A target of another type throws ClassCastException when its
 * case runs.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.config.AppConfigBean;
import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.SelectVideoActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;
import com.soltevik.bkgc.ui.generatehuman.PlayAudioActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.home.work.WorkSubChannelFragment;
import com.soltevik.bkgc.ui.licences.PromotionChannelsFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFigureDialog;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.ui.web.WebFragment;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.Route;

import app.auth.AppRouter;
import app.callback.CallbackRouter;
import app.callback2.ActionCallback;
import app.dialog.OptionsDialog;
import app.dialog.InputDialog;
import app.config.ConfigType;
import app.dialog.ConfirmDialog;
import app.dialog.AlertDialogBuilder;
import app.dialog.MessageDialog;
import app.dialog.LoadingDialog;
import app.generate.ConsumptionDialog;
import app.generate.internal.VideoMusicQueueCallback;
import app.home.HomeDetailCallback;
import app.media.MusicPlayer;
import app.permission.PermissionDialog;
import app.quaveto.UnlockSuccessDialog;
import app.auth.OneKeyLoginManager;
import app.ui.Callback;
import app.ui.share.ShareDialog;


import java.util.List;
import java.util.Objects;

/**
 * 通用点击监听器，合并了部分 view click listener
 */
public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * Fixed at construction; it alone picks the case in onClick and must match the runtime type of
     * target.
     */
    public final int kind;
    public final Object target;

    public DispatchingClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Every case returns after its own action, so none falls through. Any kind outside 0 to 22
        // reaches default, which does nothing.
        switch (kind) {
            case 0:
                FragmentActivity activity = (FragmentActivity) this.target;
                // From the splash screen the login screen opens with mode 1, from anywhere else
                // with 2, and the one-key login page is closed afterwards.
                LoginActivity.start(activity, (activity instanceof SplashActivity) ? 1 : 2, null);
                // 登出
                OneKeyLoginManager.getInstance().closeOneKeyActivity();
                return;
            case 1:
                Dialog infoDialog = (MessageDialog) this.target;
                infoDialog.dismiss();
                return;
            case 2:
                Activity generatingActivity = (GeneratingActivity) this.target;
                generatingActivity.finish();
                return;
            case 3:
                Activity selectVideoActivity = (SelectVideoActivity) this.target;
                selectVideoActivity.finish();
                return;
            case 4:
                VideoMusicGenerateActivity musicActivity = (VideoMusicGenerateActivity) this.target;
                // The tap only asks the activity's helper for the head sequence;
                // VideoMusicQueueCallback receives the answer together with the activity.
                musicActivity.helper.getHeadSeq(new VideoMusicQueueCallback(musicActivity));
                return;
            case 5:
                ConsumptionDialog consumptionDialog = (ConsumptionDialog) this.target;
                consumptionDialog.dismiss();
                // A null onConfirm turns the tap into a plain dismiss; otherwise the callback gets
                // TRUE after the dialog has been dismissed.
                Callback<Boolean> onConfirm = consumptionDialog.onConfirm;
                if (onConfirm != null) {
                    onConfirm.onResult(Boolean.TRUE);
                }
                return;
            case 6:
                // 试听：已有音频时切换播放/停止，否则先生成音频
                GenerateHumanActivity humanActivity = (GenerateHumanActivity) this.target;
                // There are three states. With a ttsUrl the tap toggles playback, and without one
                // it requests generation unless isWaiting is set. When isWaiting is set the tap
                // does nothing.
                if (!TextUtils.isEmpty(humanActivity.ttsUrl)) {
                    humanActivity.isWaiting = false;
                    if (humanActivity.isPlaying) {
                        humanActivity.isPlaying = false;
                        // State 0 goes with stopping and 2 with playing. MultiCallbackDispatcher
                        // kind 5, passed to play below, clears isPlaying and sets state 0 when
                        // playback reports back, so the flag and icon follow the player.
                        humanActivity.updateListenState(0);
                        MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                    } else {
                        humanActivity.isPlaying = true;
                        humanActivity.updateListenState(2);
                        MusicPlayer.MusicPlayerHolder.INSTANCE.play(humanActivity.ttsUrl, new MultiCallbackDispatcher(humanActivity, 5));
                    }
                } else if (!humanActivity.isWaiting) {
                    // Reached only with no ttsUrl and isWaiting false, so taps while isWaiting is
                    // set do not request generation again.
                    humanActivity.generateTts(true, false);
                }
                return;
            case 7:
                Activity cloneActivity = (GeneratingCloneActivity) this.target;
                cloneActivity.finish();
                return;
            case 8:
                PlayAudioActivity playActivity = (PlayAudioActivity) this.target;
                // playing is the only record of player state here; it and the button icon flip
                // together, showing the pause icon while playing and the play icon while stopped.
                if (playActivity.playing) {
                    playActivity.playing = false;
                    playActivity.playButton.setImageResource(R.mipmap.ic_audio_play);
                    MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                } else {
                    playActivity.playing = true;
                    playActivity.playButton.setImageResource(R.mipmap.ic_audio_pause);
                    MusicPlayer.MusicPlayerHolder.INSTANCE.play(playActivity.audioUrl, new ActionCallback(playActivity, 4));
                }
                return;
            case 9:
                // 首页封面点击
                HomeFragment fragment = (HomeFragment) this.target;
                AppConfigBean appConfigBean = (AppConfigBean) fragment.cache.getLastConfig(app.config.ConfigType.APP_CONFIG);
                if (appConfigBean == null || TextUtils.isEmpty(appConfigBean.getHome_cover_click())) {
                    return;
                }
                String home_cover_click = appConfigBean.getHome_cover_click();
                if (TextUtils.equals(home_cover_click, "face_fusion")) {
                    // Face fusion needs a logged-in user; otherwise the login prompt opens and the
                    // cover tap stops there.
                    if (!com.soltevik.bkgc.util.bkgc.LoginManager.getInstance().isLoggedIn()) {
                        LoginManager.InstanceHolder.INSTANCE.showLogin(fragment.getActivity());
                        return;
                    }
                    // With no items, or with no item click listener, there is nothing to simulate.
                    // Otherwise the first item whose type is "faceFusionFace" is clicked through
                    // the fragment at its index, and if none matches nothing happens.
                    if (fragment.adapter.getItemCount() == 0 || fragment.adapter.itemClickListener == null) {
                        return;
                    }
                    List<HomeListConfigBean.ListBean> list = fragment.adapter.items;
                    for (int i = 0; i < list.size(); i++) {
                        HomeListConfigBean.ListBean item = list.get(i);
                        if (TextUtils.equals(item.getType(), "faceFusionFace")) {
                            // 模拟点击换脸item
                            fragment.onItemClick(item, i);
                            return;
                        }
                    }
                } else if (home_cover_click.toLowerCase().startsWith("http")) {
                    // 跳转到指定链接
                    Context context = fragment.getContext();
                    if (context == null) {
                        return;
                    }
                    Intent intent = new Intent(context, WebActivity.class);
                    // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                    // context that is not an Activity; an Activity context stays in its current
                    // task.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    intent.putExtra("url", home_cover_click);
                    context.startActivity(intent);
                } else if (home_cover_click.contains(Route.CUSTOM_PHOTO_DETAIL.getPath())) {
                    // 打开定制详情页
                    LoadingDialog.show(fragment.getContext(), "");
                    fragment.helper.listCustomAiVideos(TextUtil.parseIntOrDefault("16", 0), new HomeDetailCallback(fragment));
                } else if (home_cover_click.toLowerCase().startsWith("bkgc://")) {
                    // bkgc协议跳转
                    AppRouter.handleUrl(fragment.getContext(), home_cover_click);
                }
                return;
            case 10:
                WorkSubChannelFragment workChannels = (WorkSubChannelFragment) this.target;
                // Moves to index 1, the pager's second page, with smooth scrolling.
                workChannels.viewPager.setCurrentItem(1, true);
                return;
            case 11:
                PromotionChannelsFragment promotion = (PromotionChannelsFragment) this.target;
                // A detached fragment has no activity, so the tap then does nothing.
                if (promotion.getActivity() != null) {
                    promotion.getActivity().finish();
                    return;
                }
                return;
            case 12:
                LoginActivity login = (LoginActivity) this.target;
                // The flag and the check icon flip together, so after each tap the icon matches
                // the agreement state.
                login.agreed = !login.agreed;
                login.agreeCheckBox.setImageResource(login.agreed ? R.mipmap.ic_sy_check_s : R.mipmap.ic_sy_check_n);
                return;
            case 13:
                InputDialog inputDialog = (InputDialog) this.target;
                String input = inputDialog.inputField.getText().toString();
                // Empty input keeps the dialog open and shows the field's hint as a toast; only
                // non-empty text closes the dialog and reaches the callback.
                if (TextUtils.isEmpty(input)) {
                    ToastUtils.showToast(inputDialog.getContext(), inputDialog.inputField.getHint().toString());
                    return;
                }
                inputDialog.dismiss();
                app.ui.Callback<String> inputCallback = inputDialog.callback;
                if (inputCallback != null) {
                    inputCallback.onResult(input);
                    return;
                }
                return;
            case 14:
                OptionsDialog optionsDialog = (OptionsDialog) this.target;
                optionsDialog.dismiss();
                app.ui.Callback<Integer> optionsCallback = optionsDialog.callback;
                if (optionsCallback != null) {
                    optionsCallback.onResult(1);
                    return;
                }
                return;
            case 15:
                UnlockSuccessDialog unlockSuccess = (UnlockSuccessDialog) this.target;
                unlockSuccess.dismiss();
                // This button closes the dialog and reports FALSE to the unlock listener, if one
                // is set.
                Callback<Boolean> unlockListener = unlockSuccess.listener;
                if (unlockListener != null) {
                    unlockListener.onResult(Boolean.FALSE);
                    return;
                }
                return;
            case 16:
                Dialog musicFigure = (MusicFigureDialog) this.target;
                musicFigure.dismiss();
                return;
            case 17:
                SettingActivity setting = (SettingActivity) this.target;
                Objects.requireNonNull(setting);
                AlertDialogBuilder logoutDialog = new AlertDialogBuilder(setting);
                logoutDialog.setContent("确定退出登录吗?", null, "取消", "确定");
                // Nothing is logged out here. The tap only opens the confirm dialog, whose answer
                // goes to a CallbackRouter holding the settings screen with 14.
                logoutDialog.callback = new CallbackRouter(setting, 14);
                logoutDialog.show();
                return;
            case 18:
                ConfirmDialog customConfirmDialog = (ConfirmDialog) this.target;
                customConfirmDialog.dismiss();
                app.ui.Callback<Boolean> confirmCallback = customConfirmDialog.callback;
                if (confirmCallback != null) {
                    confirmCallback.onResult(Boolean.TRUE);
                    return;
                }
                return;
            case 19:
                ShareDialog shareDialog = (ShareDialog) this.target;
                shareDialog.dismiss();
                Callback<Integer> shareCallback = shareDialog.callback;
                if (shareCallback != null) {
                    shareCallback.onResult(2);
                    return;
                }
                return;
            case 20:
                VideoDetailActivity videoDetail = (VideoDetailActivity) this.target;
                // A completed video replays through replay(true), and one that has not completed
                // resumes with start. Either way the pause button and cover are hidden and playing
                // is set.
                if (videoDetail.completed) {
                    videoDetail.videoView.replay(true);
                } else {
                    videoDetail.videoView.start();
                }
                videoDetail.pauseButton.setVisibility(View.GONE);
                videoDetail.coverView.setVisibility(View.GONE);
                videoDetail.playing = true;
                return;
            case 21:
                ((WebFragment) this.target).webView.callHandler("navRightClick", new Object[0]);
                return;
            case 22:
                PermissionDialog permissionDialog = (PermissionDialog) this.target;
                permissionDialog.dismiss();
                // The callback is whatever the dialog's creator assigned, such as the dispatcher
                // CallbackDispatcher.onPermissionResult builds; this button sends it TRUE after
                // dismissing.
                Callback<Boolean> permissionCallback = permissionDialog.callback;
                if (permissionCallback != null) {
                    permissionCallback.onResult(Boolean.TRUE);
                    return;
                }
                return;
            default:
                // Kinds outside 0..22 were Material's own clear-text end-icon click (library code
                // merged into this class by R8); the library handles that click itself, so nothing
                // of the app runs here.
                return;
        }
    }
}
