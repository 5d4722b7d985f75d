/*
 * Routes a click to one of 22 fixed actions, chosen by kind, on the screen, fragment or dialog
 * passed as target, which each branch casts to the type it needs. The actions finish screens,
 * start playback or loading, open dialogs, or dismiss dialogs while reporting a fixed value to
 * their callback. Many kinds pair with DialogClickListener kinds on the same target type. For
 * example, kind 13 here reports false to a ConfirmDialog, where DialogClickListener kind 13
 * reports true. A target that does not match its kind throws ClassCastException on click.
 */
package app.ui;

import android.view.View;

import com.soltevik.bkgc.base.BaseFragment;
import com.soltevik.bkgc.ui.buy.BuyActivity;
import com.soltevik.bkgc.ui.clone.UploadCloneActivity;
import com.soltevik.bkgc.ui.diytxt.ZenviRenCloneActivity;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generate.SelectVideoActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.licences.PromotionChannelsFragment;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.ui.record.RecordActivity;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;

import java.util.Objects;

import app.cache.CryptoUtil;
import app.dialog.ConfirmDialog;
import app.zenviren.CallbackDispatcher;
import app.dialog.MessageDialog;
import app.dialog.progress.UpdateVersionDialog;
import app.media.AudioPcmPlayer;
import app.pay.PaySuccessDialog;
import app.permission.PermissionDialog;
import app.dialog.OptionsDialog;
import app.dialog.AlertDialogBuilder;
import app.quaveto.UnlockSuccessDialog;
import app.ui.share.ShareDialog;
import app.util.StringUtils;
import com.soltevik.bkgc.ui.web.WebFragment;

public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second; BaseActivity builds its back-arrow listener as (this,
     * 0).
     */
    public ViewClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Any kind outside 0 to 21 falls to the default branch, which does nothing.
        switch (kind) {
            case 0:
                ((BaseActivity) target).finish();
                break;
            case 1:
                BuyActivity activity = (BuyActivity) target;
                activity.finish();
                break;
            case 2:
                UploadCloneActivity uploadClone = (UploadCloneActivity) target;
                uploadClone.finish();
                break;
            case 3:
                GenerateActivity generate = (GenerateActivity) target;
                // Starts the refresh animation with 400 and records the load start time.
                generate.refreshRoundIcon.startAnimation(StringUtils.createRotateAnimation(400));
                generate.loadStartTime = System.currentTimeMillis();
                // Both audio players stop and the adapter's selected and playing positions reset
                // to -1 before the page counter rises. loadRecords(false) therefore runs with the
                // incremented page, for example 2 after 1.
                AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.release();
                MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                generate.adapter.setSelectedPosition(-1);
                generate.adapter.setPlayingPosition(-1);
                CryptoUtil.vibrate(generate, 20L);
                generate.currentPage++;
                generate.loadRecords(false);
                break;
            case 4:
                SelectVideoActivity selectVideo = (SelectVideoActivity) target;
                Objects.requireNonNull(selectVideo);
                CryptoUtil.vibrate(selectVideo, 20L);
                // Records the refresh time before starting the rotation and reloading the
                // materials.
                selectVideo.lastRefreshTime = System.currentTimeMillis();
                selectVideo.refreshIcon.startAnimation(StringUtils.createRotateAnimation(400));
                selectVideo.loadMaterials();
                break;
            case 5:
                VideoMusicGenerateActivity videoMusic =
                        (VideoMusicGenerateActivity) target;
                // When isDraftSaved is set the video goes through replay(true), otherwise through
                // start. Both icons are then hidden and isPlaying is set, the reverse of
                // DialogClickListener kind 2.
                if (videoMusic.isDraftSaved) videoMusic.videoView.replay(true);
                else videoMusic.videoView.start();
                videoMusic.pauseIcon.setVisibility(View.GONE);
                videoMusic.coverImage.setVisibility(View.GONE);
                videoMusic.isPlaying = true;
                break;
            case 6:
                GenerateHumanActivity generateHuman = (GenerateHumanActivity) target;
                CryptoUtil.vibrate(generateHuman.getSafeContext(), 20L);
                // Copies the activity's text to the clipboard and shows a copy-success toast, each
                // through getSafeContext.
                TextUtil.copyToClipboard(generateHuman.getSafeContext(), generateHuman.text);
                ToastUtils.showCopySuccess(generateHuman.getSafeContext());
                break;
            case 7:
                BaseFragment fragment = (PromotionChannelsFragment) target;
                Objects.requireNonNull(fragment);
                // The title and body are fixed escaped literals shown in a MessageDialog built
                // from the fragment's context.
                MessageDialog messageDialog = new MessageDialog(fragment.getContext());
                messageDialog.setContent("\u6fc0\u6d3b\u7801\u8bf4\u660e",
                        "\u6bcf\u4e2a\u6fc0\u6d3b\u7801\u53ea\u80fd\u6fc0\u6d3b\u4e00\u6b21\uff0c\u590d\u5236\u540e\u8be5\u6fc0\u6d3b\u7801\u5c06\u8fdb\u5165\u9501\u5b9a\u72b6\u6001\uff0c\u7528\u6237\u6fc0\u6d3b\u540e\u4f1a\u89e3\u9664\u9501\u5b9a");
                messageDialog.show();
                break;
            case 8:
                CustomPhotoDetailActivity photoDetail = (CustomPhotoDetailActivity) target;
                ZenviRenCloneActivity.start(
                        photoDetail.getSafeContext(),
                        photoDetail.text,
                        photoDetail.digitalHumanId
                );
                break;
            case 9:
                PersonalInformationActivity personalInfo = (PersonalInformationActivity) target;
                Objects.requireNonNull(personalInfo);
                // The second OptionsDialog argument is false, and the chosen option goes to
                // CallbackDispatcher kind 9 on the same screen.
                OptionsDialog optionsDialog = new OptionsDialog(personalInfo, false);
                optionsDialog.callback = new CallbackDispatcher(personalInfo, 9);
                optionsDialog.show();
                break;
            case 10:
                OptionsDialog options = (OptionsDialog) target;
                options.dismiss();
                Callback<Integer> optionsCallback = options.callback;
                // Reports option 2 to the dialog's callback after dismissing it.
                if (optionsCallback != null) optionsCallback.onResult(2);
                break;
            case 11:
                RecordActivity record = (RecordActivity) target;
                record.finish();
                break;
            case 12:
                UnlockSuccessDialog unlockSuccess = (UnlockSuccessDialog) target;
                // Vibrates for 40 ms before dismissing, then reports true through listener rather
                // than callback.
                CryptoUtil.vibrate(unlockSuccess.getContext(), 40L);
                unlockSuccess.dismiss();
                Callback<Boolean> unlockListener = unlockSuccess.listener;
                if (unlockListener != null) unlockListener.onResult(true);
                break;
            case 13:
                ConfirmDialog confirm = (ConfirmDialog) target;
                confirm.dismiss();
                Callback<Boolean> confirmCallback = confirm.callback;
                // Reports false; DialogClickListener kind 13 is the true path for the same dialog.
                if (confirmCallback != null) confirmCallback.onResult(false);
                break;
            case 14:
                SettingActivity setting = (SettingActivity) target;
                Objects.requireNonNull(setting);
                // Opens the user agreement; DialogClickListener kind 14 opens the privacy policy
                // from the same screen.
                WebActivity.startUserAgreement(setting);
                break;
            case 15:
                AlertDialogBuilder alert = (AlertDialogBuilder) target;
                alert.dismiss();
                Callback<Boolean> alertCallback = alert.callback;
                if (alertCallback != null) alertCallback.onResult(false);
                break;
            case 16:
                PaySuccessDialog paySuccess = (PaySuccessDialog) target;
                // Dismisses the dialog without any callback.
                paySuccess.dismiss();
                break;
            case 17:
                UpdateVersionDialog updateVersion = (UpdateVersionDialog) target;
                updateVersion.dismiss();
                final Callback<Boolean> updateCallback = updateVersion.callback;
                // Reports true; DialogClickListener kind 15 reports false for the same dialog.
                if (updateCallback != null) updateCallback.onResult(true);
                break;
            case 18:
                ShareDialog share = (ShareDialog) target;
                share.dismiss();
                Callback<Integer> shareCallback = share.callback;
                // Reports 3 to the share dialog's callback after dismissing it.
                if (shareCallback != null) shareCallback.onResult(3);
                break;
            case 19:
                VideoDetailActivity videoDetail = (VideoDetailActivity) target;
                // Pauses the detail video, shows the pause button and clears the playing flag.
                videoDetail.videoView.pause();
                videoDetail.pauseButton.setVisibility(View.VISIBLE);
                videoDetail.playing = false;
                break;
            case 20:
                ((WebFragment) target).webView.callHandler("navRightClick", new Object[0]);
                break;
            case 21:
                PermissionDialog permission = (PermissionDialog) target;
                permission.dismiss();
                Callback<Boolean> permissionCallback = permission.callback;
                // Reports false after the permission dialog is dismissed.
                if (permissionCallback != null) permissionCallback.onResult(false);
                break;
            default:
                // The remaining kind was Material's password-toggle end icon, merged in by R8. The
                // served Material library handles that click itself, so nothing happens here.
                break;
        }
    }
}
