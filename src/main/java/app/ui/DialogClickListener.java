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

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                BaseDialog dialog = (BaseDialog) target;
                // Dismisses only when the dialog allows canceling on an outside touch; otherwise
                // the click does nothing.
                if (dialog.canceledOnTouchOutside) {
                    dialog.dismiss();
                }
                break;
            case 1:
                AlertDialogBuilder dialog1 = (AlertDialogBuilder) target;
                dialog1.dismiss();
                // Reports false after dismissing, and skips the call when no callback is set.
                if (dialog1.callback != null) dialog1.callback.onResult(false);
                break;
            case 2:
                VideoMusicGenerateActivity activity1 = (VideoMusicGenerateActivity) target;
                activity1.videoView.pause();
                activity1.pauseIcon.setVisibility(View.VISIBLE);
                activity1.isPlaying = false;
                break;
            case 3:
                GenerateHumanActivity activity2 = (GenerateHumanActivity) target;
                Context context = activity2.getSafeContext();
                String str = activity2.audioName;
                String str2 = activity2.audioUrl;
                // Nothing launches if the context is null or if the name or url is null or empty.
                // Both values go out as the extras aname and aurl.
                if (context != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
                    Intent intent = new Intent(context, PlayAudioActivity.class);
                    // getSafeContext may return the application context while finishing, and
                    // starting an activity from a non-Activity context needs
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("aname", str);
                    intent.putExtra("aurl", str2);
                    context.startActivity(intent);
                }
                break;
            case 4:
                SmartRefreshLayout layout = ((DigitalWorkFragment) target).refreshLayout;
                layout.setEnableRefresh(true);
                layout.autoRefresh();
                break;
            case 5:
                LoginActivity activity3 = (LoginActivity) target;
                activity3.finish();
                // Home opens only when fromSource is 1. This activity is still used as the context
                // after finish is called.
                if (activity3.fromSource == 1) {
                    HomeActivity.start(activity3, activity3.launchUri);
                }
                break;
            case 6:
                CustomPhotoDetailActivity activity4 = (CustomPhotoDetailActivity) target;
                ZenviRenCloneActivity.start(
                        activity4.getSafeContext(),
                        activity4.text,
                        activity4.digitalHumanId
                );
                break;
            case 7:
                PersonalInformationActivity activity5 = (PersonalInformationActivity) target;
                Objects.requireNonNull(activity5);
                InputDialog dialog2 = new InputDialog(activity5);
                // The dialog's result is routed through a CallbackRouter built with kind 8.
                dialog2.callback = new CallbackRouter(activity5, 8);
                dialog2.show();
                break;
            case 8:
                OptionsDialog activity6 = (OptionsDialog) target;
                activity6.dismiss();
                Callback<Integer> dialog3 = activity6.callback;
                // Reports null here, while ViewClickListener kind 10 reports 2 for the same
                // dialog.
                if (dialog3 != null) dialog3.onResult(null);
                break;
            case 9:
                RecordActivity activity7 = (RecordActivity) target;
                // Requests the microphone permission, and RecordPermissionCallback receives the
                // outcome for this activity.
                PermissionHelper.request(
                        (FragmentActivity) activity7.getSafeContext(),
                        new String[]{"android.permission.RECORD_AUDIO"},
                        new RecordPermissionCallback(activity7)
                );
                break;
            case 10:
                RenameDialog dialog4 = (RenameDialog) target;
                dialog4.dismiss();
                break;
            case 11:
                QuaveToActivity activity8 = (QuaveToActivity) target;
                activity8.finish();
                break;
            case 12:
                MusicChannelFragment fragment = (MusicChannelFragment) target;
                fragment.finishHost();
                break;
            case 13:
                ConfirmDialog dialog5 = (ConfirmDialog) target;
                // ConfirmDialog's true path: vibrates for 40, dismisses, then reports true.
                // ViewClickListener kind 13 reports false.
                CryptoUtil.vibrate(dialog5.getContext(), 40L);
                dialog5.dismiss();
                Callback<Boolean> dialog6 = dialog5.callback;
                if (dialog6 != null) dialog6.onResult(true);
                break;
            case 14:
                SettingActivity activity9 = (SettingActivity) target;
                Objects.requireNonNull(activity9);
                WebActivity.startPrivacyPolicy(activity9);
                break;
            case 15:
                UpdateVersionDialog dialog7 = (UpdateVersionDialog) target;
                dialog7.dismiss();
                final Callback<Boolean> dialog8 = dialog7.callback;
                // UpdateVersionDialog reports false here and true through ViewClickListener kind
                // 17.
                if (dialog8 != null) dialog8.onResult(false);
                break;
            case 16:
                VideoDetailActivity activity10 = (VideoDetailActivity) target;
                activity10.finish();
                break;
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
