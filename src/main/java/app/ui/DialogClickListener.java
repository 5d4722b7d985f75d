/*
 * Mirrors ViewClickListener with its own kind numbering; WebFragment's bridge call, for example,
 * is kind 17 here and kind 20 there. Most dialog branches dismiss first and then report a fixed
 * value to the dialog's callback if one is set. Several kinds are the opposite path of a
 * ViewClickListener kind on the same target type.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltevik.bkgc.ui.diytxt.ZenviRenCloneActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.generatehuman.PlayAudioActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.work.DigitalWorkFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.ui.record.RecordActivity;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicChannelFragment;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Objects;

import app.cache.CryptoUtil;
import app.callback.CallbackRouter;
import app.dialog.ConfirmDialog;
import app.dialog.AlertDialogBuilder;
import app.dialog.progress.UpdateVersionDialog;
import app.permission.PermissionHelper;
import app.dialog.OptionsDialog;
import app.dialog.InputDialog;
import app.record.RecordPermissionCallback;
import app.record.RenameDialog;
import com.soltevik.bkgc.ui.web.WebFragment;

/**
 * This works like ViewClickListener. kind picks the branch and target must match that branch's
 * cast, and unknown kinds do nothing.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Takes target first and kind second, the reverse of the field order.
     */
    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BaseDialog dialog = (BaseDialog) target;
                // Dismisses only when the dialog's canceledOnTouchOutside flag is set.
                if (dialog.canceledOnTouchOutside) {
                    dialog.dismiss();
                }
                break;
            case 1:
                AlertDialogBuilder alert = (AlertDialogBuilder) target;
                alert.dismiss();
                // The callback receives false, after the dialog is dismissed.
                if (alert.callback != null) alert.callback.onResult(false);
                break;
            case 2:
                VideoMusicGenerateActivity videoMusic = (VideoMusicGenerateActivity) target;
                // Pauses playback and shows the pause icon; ViewClickListener kind 5 does the
                // reverse.
                videoMusic.videoView.pause();
                videoMusic.pauseIcon.setVisibility(View.VISIBLE);
                videoMusic.isPlaying = false;
                break;
            case 3:
                GenerateHumanActivity generateHuman = (GenerateHumanActivity) target;
                Context context = generateHuman.getSafeContext();
                String audioName = generateHuman.audioName;
                String audioUrl = generateHuman.audioUrl;
                // Nothing opens unless both the name and the URL are non-empty; they travel as the
                // extras "aname" and "aurl".
                if (context != null && !TextUtils.isEmpty(audioName) && !TextUtils.isEmpty(audioUrl)) {
                    Intent intent = new Intent(context, PlayAudioActivity.class);
                    // getSafeContext may return the Application context, and starting an activity
                    // from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("aname", audioName);
                    intent.putExtra("aurl", audioUrl);
                    context.startActivity(intent);
                }
                break;
            case 4:
                SmartRefreshLayout layout = ((DigitalWorkFragment) target).refreshLayout;
                // Refresh is enabled before autoRefresh so the triggered refresh runs even if it
                // had been turned off.
                layout.setEnableRefresh(true);
                layout.autoRefresh();
                break;
            case 5:
                LoginActivity login = (LoginActivity) target;
                login.finish();
                // The screen finishes first, and only when fromSource is 1 is the home screen
                // started with the stored launch URI.
                if (login.fromSource == 1) {
                    HomeActivity.start(login, login.launchUri);
                }
                break;
            case 6:
                CustomPhotoDetailActivity photoDetail = (CustomPhotoDetailActivity) target;
                // Does the same as ViewClickListener kind 8.
                ZenviRenCloneActivity.start(
                        photoDetail.getSafeContext(),
                        photoDetail.text,
                        photoDetail.digitalHumanId
                );
                break;
            case 7:
                PersonalInformationActivity personalInfo = (PersonalInformationActivity) target;
                Objects.requireNonNull(personalInfo);
                InputDialog inputDialog = new InputDialog(personalInfo);
                // The input dialog's result goes to CallbackRouter kind 8 on the same screen.
                inputDialog.callback = new CallbackRouter(personalInfo, 8);
                inputDialog.show();
                break;
            case 8:
                OptionsDialog options = (OptionsDialog) target;
                options.dismiss();
                Callback<Integer> optionsCallback = options.callback;
                // Reports null, where ViewClickListener kind 10 reports 2 for the same dialog
                // type.
                if (optionsCallback != null) optionsCallback.onResult(null);
                break;
            case 9:
                RecordActivity record = (RecordActivity) target;
                // The result of the record-audio permission request goes to
                // RecordPermissionCallback for this screen.
                PermissionHelper.request(
                        (FragmentActivity) record.getSafeContext(),
                        new String[]{"android.permission.RECORD_AUDIO"},
                        new RecordPermissionCallback(record)
                );
                break;
            case 10:
                RenameDialog rename = (RenameDialog) target;
                rename.dismiss();
                break;
            case 11:
                QuaveToActivity quaveTo = (QuaveToActivity) target;
                quaveTo.finish();
                break;
            case 12:
                MusicChannelFragment fragment = (MusicChannelFragment) target;
                fragment.finishHost();
                break;
            case 13:
                ConfirmDialog confirm = (ConfirmDialog) target;
                // Vibrates for 40 ms, dismisses and reports true; ViewClickListener kind 13 is the
                // false path for the same dialog, without vibration.
                CryptoUtil.vibrate(confirm.getContext(), 40L);
                confirm.dismiss();
                Callback<Boolean> confirmCallback = confirm.callback;
                if (confirmCallback != null) confirmCallback.onResult(true);
                break;
            case 14:
                SettingActivity setting = (SettingActivity) target;
                Objects.requireNonNull(setting);
                // Opens the privacy policy; ViewClickListener kind 14 opens the user agreement
                // from the same screen.
                WebActivity.startPrivacyPolicy(setting);
                break;
            case 15:
                UpdateVersionDialog updateVersion = (UpdateVersionDialog) target;
                updateVersion.dismiss();
                final Callback<Boolean> updateCallback = updateVersion.callback;
                // Reports false, where ViewClickListener kind 17 reports true for the same dialog.
                if (updateCallback != null) updateCallback.onResult(false);
                break;
            case 16:
                VideoDetailActivity videoDetail = (VideoDetailActivity) target;
                videoDetail.finish();
                break;
            // Calls the web view's bridge handler named navRightClick with an empty argument
            // array.
            case 17:
                ((WebFragment) target).webView.callHandler("navRightClick", new Object[0]);
                break;
            default:
                // The remaining kind was a Material text-field end-icon click merged in by R8; the
                // served Material library handles it itself, so nothing happens here.
                break;
        }
    }
}
