/*
 * Routes clicks from many screens through one listener class: the integer action passed at
 * construction picks a switch case, and each case casts the stored target to the type that case
 * expects. Passing a target of the wrong type for an action throws ClassCastException on click.
 * Cases read and write the target's fields directly, so this class and the targets share state.
 * For example, case 0 flips the playing flag that CloneSuccessPlayerListener also sets, and case
 * 14 reads the localPath that VideoDetailCallback fills in.
 */
package app.ui.callbacks;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.dialog.AlertDialogBuilder;

import api.DigitalHumanRepository;

import app.cache.CryptoUtil;
import app.listeners.MultiCallbackDispatcher;
import app.media.VideoGalleryUtils;
import app.media.WavRecorder;
import app.preview.PicturePreviewActivity;
import app.ui.Callback;
import app.ui.share.ShareDialog;

import app.event.EventBus;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.BaseResponseBean;
import com.soltevik.bkgc.entity.response.DigitalMaterialListBean;
import com.soltevik.bkgc.ui.clone.success.CloneSuccessFragment;
import com.soltevik.bkgc.ui.diytxt.ZenviRenCloneActivity;
import com.soltevik.bkgc.ui.diytxt.TxtCloneActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.home.work.CloneWorkFragment;
import com.soltevik.bkgc.ui.licences.UsedCodeFeedsFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.order.OrderChannelsFragment;
import com.soltevik.bkgc.ui.record.RecordActivity;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.ui.web.WebFragment;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.ToastUtils;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event.MessageEvent;


import login.LoginFailureCallback;

import app.record.RenameDialog;

import app.util.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Objects;

/**
 * Several screens can hold different instances, each with its own target and action, for example
 * ShareDialog's close button with action 13.
 */
public final class OnClickRouter implements View.OnClickListener {
   public final int action;
   public final Object target;

   public OnClickRouter(Object target, int action) {
      this.action = action;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int actionId = this.action;
      switch (actionId) {
         // Toggles the clone-success preview between playing and paused.
         case 0: {
            CloneSuccessFragment fragment = (CloneSuccessFragment) this.target;
            // Taps do nothing until a bound item exists. The playing flag is true while the video
            // plays, because CloneSuccessPlayerListener sets it on state 3. So true here means
            // pause, and false means hide the cover and start.
            if (fragment.bindHomeBean != null) {
               if (fragment.playing) {
                  fragment.playing = false;
                  fragment.videoView.pause();
               } else {
                  fragment.playing = true;
                  fragment.coverView.setVisibility(View.GONE);
                  fragment.videoView.start();
               }
            }
            break;
         }
         // The dialog is dismissed before the callback runs, so the callback sees a closed dialog
         // and receives TRUE.
         case 1: {
            AlertDialogBuilder dialog = (AlertDialogBuilder) this.target;
            dialog.dismiss();
            Callback<Boolean> callback = dialog.callback;
            if (callback != null) {
               callback.onResult(Boolean.TRUE);
            }
            break;
         }
         // Posts the tapped record on the shared event bus with event code 17, leaving the
         // handling to its subscribers.
         case 2: {
            DigitalMaterialListBean.RecordsBean record = (DigitalMaterialListBean.RecordsBean) this.target;
            EventBus.getInstance().post(new MessageEvent(17, record));
            break;
         }
         // Opens the text clone screen with the text currently held by the generate screen.
         case 3: {
            GenerateHumanActivity activity = (GenerateHumanActivity) this.target;
            TxtCloneActivity.launch(activity.getSafeContext(), activity.text);
            break;
         }
         // Refresh is switched on before it is triggered, so pull-to-refresh stays enabled after
         // this tap.
         case 4: {
            SmartRefreshLayout refreshLayout = ((CloneWorkFragment) this.target).refreshLayout;
            refreshLayout.setEnableRefresh(true);
            refreshLayout.autoRefresh();
            break;
         }
         case 5:
            ((UsedCodeFeedsFragment) this.target).refreshLayout.autoRefresh();
            break;
         // Sends a login SMS code. An empty phone field shows the field's hint as a toast, and any
         // length other than 11 shows a length error. Only a length of exactly 11 sends the
         // request.
         case 6: {
            LoginActivity activity = (LoginActivity) this.target;
            // Only request a new code when no countdown is running
            if (activity.countdownSeconds == 60) {
               String phone = activity.phoneInput.getText().toString();
               String message;
               if (TextUtils.isEmpty(phone)) {
                  message = activity.phoneInput.getHint().toString();
               } else {
                  if (phone.length() == 11) {
                     DigitalHumanRepository repository = activity.helper;
                     LoginFailureCallback callback = new LoginFailureCallback(activity);
                     // The request runs on the io scheduler and the result arrives on the main
                     // thread.
                     repository.api.sendSmsCaptcha(phone, "ai_login")
                           .subscribeOn(Schedulers.io())
                           .observeOn(AndroidSchedulers.mainThread())
                           .subscribe(callback);
                     // The callback is registered with the repository after subscribing; the break
                     // right after skips the toast.
                     repository.addSubscription(callback);
                     break;
                  }
                  message = "手机号长度不正确";
               }
               ToastUtils.showToast(activity, message);
            }
            break;
         }
         // Opens the clone screen with the detail screen's text and its digital human id.
         case 7: {
            CustomPhotoDetailActivity activity = (CustomPhotoDetailActivity) this.target;
            ZenviRenCloneActivity.start(activity.getSafeContext(), activity.text, activity.digitalHumanId);
            break;
         }
         // Finishes the host activity only while the fragment is attached and the activity isn't
         // already finishing, so repeated taps don't call finish twice.
         case 8: {
            Fragment fragment = (OrderChannelsFragment) this.target;
            if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
               fragment.getActivity().finish();
            }
            break;
         }
         // A null target makes requireNonNull throw. A tap that isFastClick reports as a repeat on
         // the same view id within the 800 window is ignored, so only one tap closes the preview.
         case 9: {
            Activity activity = (PicturePreviewActivity) this.target;
            Objects.requireNonNull(activity);
            if (!StringUtils.isFastClick(view.getId(), 800L)) {
               activity.finish();
            }
            break;
         }
         // Abandons the current recording. When a recorder exists, it is stopped and both
         // references are cleared, so a second tap skips this block. Either way the audio file,
         // the buttons (state 0) and both time counters are reset.
         case 10: {
            RecordActivity activity = (RecordActivity) this.target;
            WavRecorder recorder = activity.recorder;
            if (recorder != null) {
               activity.recording = false;
               recorder.recording = true;
               recorder.recorder.stop();
               recorder.recorder = null;
               activity.recorder = null;
            }
            activity.audioFile = null;
            activity.updateButtons(0);
            activity.elapsedMillis = 0L;
            activity.segmentStart = 0L;
            // Runs after both counters are zeroed, so the value it commits is zero.
            activity.commitElapsed();
            break;
         }
         // The name is trimmed first, so a name made only of spaces counts as empty. An empty name
         // keeps the dialog open with a toast. A valid name reaches the callback before the dialog
         // is dismissed.
         case 11: {
            RenameDialog dialog = (RenameDialog) this.target;
            String name = dialog.nameInput.getText().toString().trim();
            if (name.length() == 0) {
               ToastUtils.showToast(dialog.getContext(), "请输入文件名");
            } else {
               Callback<String> callback = dialog.callback;
               if (callback != null) {
                  callback.onResult(name);
               }

               dialog.dismiss();
            }
            break;
         }
         case 12: {
            SettingActivity activity = (SettingActivity) this.target;
            // Repeated taps reveal build and user information
            if (++activity.unusedCounter >= 7) {
               StringBuilder builder = new StringBuilder()
                  .append("Env:     ").append("dis")
                  .append("\n")
                  .append("")
                  .append("Appid:   ").append(AppInfoUtil.getAppId(activity.getSafeContext()))
                  .append("\n")
                  .append("Channel: ").append(AppInfoUtil.getChannel(activity.getSafeContext()))
                  .append("\n")
                  .append("Version: ").append(AppInfoUtil.getVersionName(activity.getSafeContext()))
                  .append("\n")
                  .append("UserId:  ")
                  .append(LoginManager.getInstance().isLoggedIn() ? LoginManager.getInstance().getAccountId() : "NoLogin")
                  .append("\n")
                  .append("\n")
                  .append(activity.getSafeContext().getResources().getString(R.string.str_icp_info));
               activity.tvIpc.setText(builder);
            }
            break;
         }
         // Close button of ShareDialog.
         case 13: {
            Dialog dialog = (ShareDialog) this.target;
            dialog.dismiss();
            break;
         }
         // Each tap vibrates and copies the video text to the clipboard before any save is tried,
         // so the copy happens even when saving is blocked.
         case 14: {
            VideoDetailActivity activity = (VideoDetailActivity) this.target;
            Objects.requireNonNull(activity);
            CryptoUtil.vibrate(activity, 40L);
            TextUtil.copyToClipboard(activity, activity.videoText);
            // Storage permission is only needed below Android 10
            if (Build.VERSION.SDK_INT >= 29 || (ContextCompat.checkSelfPermission(activity, "android.permission.READ_EXTERNAL_STORAGE") == 0) == true) {
               String localPath = activity.localPath;
               String message;
               if (localPath == null) {
                  message = "加载中，请稍后";
               } else {
                  // saved caches a successful save, so later taps show success again without
                  // writing another copy to the gallery. A failed save leaves it false, so the
                  // next tap tries again.
                  if (!activity.saved) {
                     activity.saved = VideoGalleryUtils.saveVideoToGallery(activity, localPath);
                  }

                  if (activity.saved) {
                     ToastUtils.showSuccessToast(activity, R.string.save_success);
                     break;
                  }

                  message = "视频保存失败";
               }

               ToastUtils.showToast(activity, message);
            } else {
               // The preference flag records that permission was already requested once. The first
               // refusal path sets the flag and asks the system. After that, a dialog explaining
               // the need is shown, and its callback is MultiCallbackDispatcher with action 18. If
               // no context resolves, the flag counts as unset.
               Context context = AppInfoUtil.resolveContext(activity);
               if (context == null ? false : PrefsUtil.getBoolean2(context, "sp_requested_save_per", false)) {
                  AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                  builder.setContent("需要存储权限", "为了能够正常保存视频，您需要授权设备存储权限", "取消", "去设置");
                  builder.callback = new MultiCallbackDispatcher(activity, 18);
                  builder.show();
               } else {
                  PrefsUtil.putValue(AppInfoUtil.resolveContext(activity), "sp_requested_save_per", Boolean.TRUE);
                  ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
               }
            }
            break;
         }
         // Any action outside 0 to 14 lands here and expects a WebFragment, forwarding the tap as
         // a back press to its host activity when attached.
         default: {
            Fragment fragment = (WebFragment) this.target;
            if (fragment.getActivity() != null) {
               fragment.getActivity().onBackPressed();
            }
         }
      }
   }
}
