/*
 * Serves as one click listener for many screens and dialogs; the type code given at construction
 * chooses both the target's class and the action. Most branches just dismiss, finish or navigate.
 * The heavier branches check input before login, toggle or request speech playback, debounce a
 * permission request and stop a running recorder. Codes not listed fall to the default branch,
 * which finishes the fragment's host activity.
 */
package app.callback2;

import android.app.Activity;
import android.media.AudioRecord;
import android.text.TextUtils;
import android.view.View;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.diytxt.TxtCloneActivity;
import com.soltevik.bkgc.ui.generate.GeneratingActivity;
import com.soltevik.bkgc.ui.generate.VideoMusicGenerateActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;
import com.soltevik.bkgc.ui.home.work.WorkSubChannelFragment;
import com.soltevik.bkgc.ui.licences.LicencesFeedsFragment;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.persionalinfor.PersonalInformationActivity;
import com.soltevik.bkgc.ui.record.RecordActivity;
import com.soltevik.bkgc.ui.setting.SettingActivity;
import com.soltevik.bkgc.ui.video.VideoDetailActivity;
import com.soltevik.bkgc.ui.web.WebFragment;
import com.soltevik.bkgc.ui.quaveto.QuaveToDialog;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.ToastUtils;

import app.cache.CryptoUtil;
import app.callback.CallbackRouter;
import app.dialog.ConfirmDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.generate.ConsumptionDialog;
import app.listeners.MultiCallbackDispatcher;
import app.media.MusicPlayer;
import app.media.WavRecorder;
import app.pay.UnlockPayDialog;
import app.permission.PermissionHelper;
import app.photo.TtsTaskCallback;
import app.preview.PicturePreviewActivity;
import app.record.RenameDialog;
import app.ui.share.ShareDialog;
import app.ui.Callback;
import app.util.StringUtils;
import login.LoginSuccessCallback;

/**
 * 通用点击监听器：按 type 分派到对应页面或弹窗的点击处理。
 */
public final class ClickHandler implements View.OnClickListener {
  public final int type;
  public final Object target;

  public ClickHandler(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public void onClick(View v) {
    switch (type) {
      case 0: { // UploadAudioFragment: 播放/暂停音频
        UploadAudioFragment f = (UploadAudioFragment) target;
        if (!TextUtils.isEmpty(f.audioPath)) {
          // isUploading acts as the playing flag here: a tap while it is set stops playback,
          // otherwise the path is played with a code-1 dispatcher as listener; with no path the
          // tap does nothing.
          if (f.isUploading) {
            f.isUploading = false;
            f.playIcon.setImageResource(R.mipmap.ic_audio_play);
            MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
          } else {
            f.isUploading = true;
            f.playIcon.setImageResource(R.mipmap.ic_audio_pause);
            MusicPlayer.MusicPlayerHolder.INSTANCE.play(f.audioPath, new app.buy.CallbackDispatcher(f, 1));
          }
        }
        break;
      }
      case 1: { // MessageDialog: dismiss
        MessageDialog d = (MessageDialog) target;
        d.dismiss();
        break;
      }
      case 2: { // GeneratingActivity: finish
        GeneratingActivity a = (GeneratingActivity) target;
        a.finish();
        break;
      }
      case 3: { // VideoMusicGenerateActivity: showSaveDraftDialog
        VideoMusicGenerateActivity a = (VideoMusicGenerateActivity) target;
        a.showSaveDraftDialog();
        break;
      }
      case 4: { // ConsumptionDialog: dismiss + onConfirm.onResult(false)
        ConsumptionDialog d = (ConsumptionDialog) target;
        d.dismiss();
        // The dialog is dismissed first, then false is reported to the confirm callback if one is
        // set.
        Callback<Boolean> confirm = d.onConfirm;
        if (confirm != null) confirm.onResult(false);
        break;
      }
      case 5: { // GenerateHumanActivity: 跳到文字克隆页
        GenerateHumanActivity a = (GenerateHumanActivity) target;
        TxtCloneActivity.launch(a.getSafeContext(), a.text);
        break;
      }
      case 6: { // GeneratingCloneActivity: finish
        GeneratingCloneActivity a = (GeneratingCloneActivity) target;
        a.finish();
        break;
      }
      case 7: { // WorkSubChannelFragment: setCurrentItem(0,true)
        WorkSubChannelFragment f = (WorkSubChannelFragment) target;
        f.viewPager.setCurrentItem(0, true);
        break;
      }
      case 8: { // LicencesFeedsFragment: refreshLayout.refresh()
        LicencesFeedsFragment f = (LicencesFeedsFragment) target;
        f.refreshLayout.autoRefresh();
        break;
      }
      case 9: { // LoginActivity: 校验输入后登录
        LoginActivity a = (LoginActivity) target;
        String phone = a.phoneInput.getText().toString();
        // The checks run in order and stop at the first failure: an empty phone shows the field
        // hint, a length other than 11 (for example 10 digits) shows an error, then an empty code,
        // then an unaccepted agreement.
        if (TextUtils.isEmpty(phone)) {
          ToastUtils.showToast(a, a.phoneInput.getHint().toString());
          return;
        }

        if (phone.length() != 11) {
          ToastUtils.showToast(a, "手机号长度不正确");
          return;
        }

        String code = a.codeInput.getText().toString();
        if (TextUtils.isEmpty(code)) {
          ToastUtils.showToast(a, a.codeInput.getHint().toString());
          return;
        }
        if (!a.agreed) {
          ToastUtils.showToast(a, "请先阅读并同意相关协议");
          return;
        }
        // SMS login with fixed type and channel tags plus the app channel; the reply goes to
        // LoginSuccessCallback.
        LoginParams params = new LoginParams();
        params.setLoginType("sms");
        params.setMobile(phone);
        params.setCode(code);
        params.setSmsChannel("ai_login");
        params.setChannel(AppInfoUtil.getChannel(a.getSafeContext()));
        a.helper.login(params, new LoginSuccessCallback(a));
        break;
      }
      case 10: { // CustomPhotoDetailActivity: 试听
        CustomPhotoDetailActivity a = (CustomPhotoDetailActivity) target;
        // A negative audio id means no voice has been chosen; an empty text blocks the action as
        // well.
        if (a.audioId < 0) {
          ToastUtils.showToast(a.getSafeContext(), "请选择声音");
          return;
        }
        if (TextUtils.isEmpty(a.text)) {
          ToastUtils.showToast(a.getSafeContext(), "请选择文案");
          return;
        }
        // When audio has already been synthesized, the tap only toggles playback: isEditing tracks
        // the play state, with state 2 while playing and 0 when stopped, and isSubmitting is
        // reset.
        if (!TextUtils.isEmpty(a.ttsUrl)) {
          a.isSubmitting = false;
          if (a.isEditing) {
            a.isEditing = false;
            a.updateListenState(0);
            MusicPlayer.MusicPlayerHolder.INSTANCE.stop();
          } else {
            a.isEditing = true;
            a.updateListenState(2);
            MusicPlayer.MusicPlayerHolder.INSTANCE.play(a.ttsUrl, new CallbackRouter(a, 6));
          }
          return;
        }
        // Otherwise a single synthesis request is sent; isSubmitting blocks repeat taps while it
        // runs, and state 1 marks the wait.
        if (!a.isSubmitting) {
          a.isSubmitting = true;
          a.updateListenState(1);
          a.helper.submitCloneTts(a.audioId, a.text, "MicrosoftAzure", new TtsTaskCallback(a));
        }
        break;
      }
      case 11: { // ConfirmDialog: dismiss
        ConfirmDialog d = (ConfirmDialog) target;
        d.dismiss();
        break;
      }
      case 12: { // PicturePreviewActivity: 防重复点击后请求权限
        PicturePreviewActivity a = (PicturePreviewActivity) target;
        // Taps on the same view within 800 ms of each other are ignored.
        if (!StringUtils.isFastClick(v.getId(), 800L)) {
          PermissionHelper.requestPermission(a, new app.buy.CallbackDispatcher(a, 9));
        }
        break;
      }
      case 13: { // RecordActivity: 停止录音并保存
        RecordActivity a = (RecordActivity) target;
        // Not recording, with no segment start and no elapsed time, means there is nothing to
        // save.
        if (!a.recording && a.segmentStart == 0 && a.elapsedMillis == 0) {
          return;
        }
        a.updateButtons(4);
        a.commitElapsed();

        if (a.recorder != null) {
          LoadingDialog.show(a.getSafeContext(), "保存中...");
          a.recording = false;
          WavRecorder rec = a.recorder;
          // The callback is set before the recorder stops, so the saved file reaches
          // ActionCallback code 8, which dismisses the loading dialog and opens the rename dialog.
          rec.callback = new ActionCallback(a, 8);
          // 停止录音。
          AudioRecord recorder = rec.recorder;
          if (recorder != null) {
            recorder.stop();
          }
          // Both references are cleared, so a second tap takes the existing-file branch instead.
          rec.recorder = null;
          a.recorder = null;
        } else if (a.audioFile != null && a.audioFile.exists()) {
          RenameDialog renameDialog = new RenameDialog(a.getSafeContext());
          renameDialog.show();
          renameDialog.callback = new MultiCallbackDispatcher(a, 12);
        }
        break;
      }
      case 14: { // QuaveToDialog: dismiss
        QuaveToDialog d = (QuaveToDialog) target;
        d.dismiss();
        break;
      }
      case 15: { // SettingActivity: personal info
        SettingActivity a = (SettingActivity) target;
        PersonalInformationActivity.start(a.getSafeContext());
        break;
      }
      case 16: { // UnlockPayDialog: dismiss
        UnlockPayDialog d = (UnlockPayDialog) target;
        d.dismiss();
        break;
      }
      case 17: { // ShareDialog: dismiss + callback.onResult(1)
        ShareDialog d = (ShareDialog) target;
        d.dismiss();
        // The dialog is dismissed, then 1 is reported to the share callback if one is set.
        Callback<Integer> cb = d.callback;
        if (cb != null) cb.onResult(1);
        break;
      }
      case 18: { // VideoDetailActivity: 打开分享面板并设置回调
        VideoDetailActivity a = (VideoDetailActivity) target;
        CryptoUtil.vibrate(a, 40L);
        ShareDialog dialog = new ShareDialog(a);
        // The callback is attached before show, so a choice made in the dialog reaches the code-17
        // router.
        dialog.callback = new CallbackRouter(a, 17);
        dialog.show();
        break;
      }
      default: { // WebFragment: 关闭所在 Activity
        WebFragment fragment = (WebFragment) target;
        // getActivity is null when the fragment is not attached, and then the tap does nothing.
        Activity activity = fragment.getActivity();
        if (activity != null) {
          activity.finish();
        }
        break;
      }
    }
  }
}
