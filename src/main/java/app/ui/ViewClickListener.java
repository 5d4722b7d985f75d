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

/**
 * One listener serves many screens. kind picks the branch, and target must be the type that branch
 * casts to, or the click throws ClassCastException.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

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
                UploadCloneActivity activity1 = (UploadCloneActivity) target;
                activity1.finish();
                break;
            case 3:
                // Playback is stopped and both adapter positions are set to -1 before the page
                // advances, so the reload starts with nothing selected or playing.
                GenerateActivity activity2 = (GenerateActivity) target;
                activity2.refreshRoundIcon.startAnimation(StringUtils.createRotateAnimation(400));
                activity2.loadStartTime = System.currentTimeMillis();
                AudioPcmPlayer.AudioPcmPlayerHolder.INSTANCE.release();
                MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
                activity2.adapter.setSelectedPosition(-1);
                activity2.adapter.setPlayingPosition(-1);
                CryptoUtil.vibrate(activity2, 20L);
                activity2.currentPage++;
                activity2.loadRecords(false);
                break;
            case 4:
                SelectVideoActivity activity3 = (SelectVideoActivity) target;
                Objects.requireNonNull(activity3);
                CryptoUtil.vibrate(activity3, 20L);
                activity3.lastRefreshTime = System.currentTimeMillis();
                activity3.refreshIcon.startAnimation(StringUtils.createRotateAnimation(400));
                activity3.loadMaterials();
                break;
            case 5:
                VideoMusicGenerateActivity activity4 =
                        (VideoMusicGenerateActivity) target;
                // A saved draft replays through replay(true); otherwise playback starts with
                // start().
                if (activity4.isDraftSaved) activity4.videoView.replay(true);
                else activity4.videoView.start();
                activity4.pauseIcon.setVisibility(View.GONE);
                activity4.coverImage.setVisibility(View.GONE);
                activity4.isPlaying = true;
                break;
            case 6:
                GenerateHumanActivity activity5 = (GenerateHumanActivity) target;
                // getSafeContext falls back to the application context while the activity is
                // finishing, so vibrate, copy and toast still receive a context.
                CryptoUtil.vibrate(activity5.getSafeContext(), 20L);
                TextUtil.copyToClipboard(activity5.getSafeContext(), activity5.text);
                ToastUtils.showCopySuccess(activity5.getSafeContext());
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
                CustomPhotoDetailActivity activity7 = (CustomPhotoDetailActivity) target;
                ZenviRenCloneActivity.start(
                        activity7.getSafeContext(),
                        activity7.text,
                        activity7.digitalHumanId
                );
                break;
            case 9:
                PersonalInformationActivity activity8 = (PersonalInformationActivity) target;
                Objects.requireNonNull(activity8);
                OptionsDialog dialog1 = new OptionsDialog(activity8, false);
                // The dialog's result is routed through a CallbackDispatcher built with kind 9 for
                // this activity.
                dialog1.callback = new CallbackDispatcher(activity8, 9);
                dialog1.show();
                break;
            case 10:
                OptionsDialog activity9 = (OptionsDialog) target;
                // Dismisses first, then reports 2 to the callback. Nothing is reported when no
                // callback is set.
                activity9.dismiss();
                Callback<Integer> dialog2 = activity9.callback;
                if (dialog2 != null) dialog2.onResult(2);
                break;
            case 11:
                RecordActivity activity10 = (RecordActivity) target;
                activity10.finish();
                break;
            case 12:
                UnlockSuccessDialog dialog3 = (UnlockSuccessDialog) target;
                CryptoUtil.vibrate(dialog3.getContext(), 40L);
                // Vibrates for 40, dismisses, then reports true if a listener is set.
                dialog3.dismiss();
                Callback<Boolean> dialog4 = dialog3.listener;
                if (dialog4 != null) dialog4.onResult(true);
                break;
            case 13:
                ConfirmDialog dialog5 = (ConfirmDialog) target;
                // This is ConfirmDialog's false path; DialogClickListener kind 13 vibrates and
                // reports true.
                dialog5.dismiss();
                Callback<Boolean> dialog6 = dialog5.callback;
                if (dialog6 != null) dialog6.onResult(false);
                break;
            case 14:
                SettingActivity activity11 = (SettingActivity) target;
                Objects.requireNonNull(activity11);
                WebActivity.startUserAgreement(activity11);
                break;
            case 15:
                AlertDialogBuilder dialog7 = (AlertDialogBuilder) target;
                dialog7.dismiss();
                Callback<Boolean> dialog8 = dialog7.callback;
                if (dialog8 != null) dialog8.onResult(false);
                break;
            case 16:
                PaySuccessDialog dialog9 = (PaySuccessDialog) target;
                dialog9.dismiss();
                break;
            case 17:
                UpdateVersionDialog dialog10 = (UpdateVersionDialog) target;
                // UpdateVersionDialog reports true here and false through DialogClickListener kind
                // 15.
                dialog10.dismiss();
                final Callback<Boolean> dialog11 = dialog10.callback;
                if (dialog11 != null) dialog11.onResult(true);
                break;
            case 18:
                ShareDialog dialog12 = (ShareDialog) target;
                dialog12.dismiss();
                Callback<Integer> dialog13 = dialog12.callback;
                if (dialog13 != null) dialog13.onResult(3);
                break;
            case 19:
                VideoDetailActivity activity12 = (VideoDetailActivity) target;
                activity12.videoView.pause();
                activity12.pauseButton.setVisibility(View.VISIBLE);
                activity12.paused = false;
                break;
            case 20:
                ((WebFragment) target).webView.callHandler("navRightClick", new Object[0]);
                break;
            case 21:
                PermissionDialog dialog14 = (PermissionDialog) target;
                dialog14.dismiss();
                Callback<Boolean> dialog15 = dialog14.callback;
                if (dialog15 != null) dialog15.onResult(false);
                break;
            default:
                // The remaining kind was Material's password-toggle end icon, merged in by R8. The
                // served Material library handles that click itself, so nothing happens here.
                break;
        }
    }
}
