/*
 * Routes several unrelated UI callbacks through one class; the type code chosen at construction
 * picks both the expected target class and the action. Each interface method switches on its own
 * set of codes, and its default branch takes every code it does not list. An instance is therefore
 * only meaningful through the interface its code belongs to; for example, code 8, set as a
 * recorder callback, lands in the default branch of accept. onCompletion ignores the code.
 */
package app.callback2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;


import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.config.AppConfigBean;
import com.soltevik.bkgc.entity.response.DigitalHumanImageListBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.generatehuman.PlayAudioActivity;
import com.soltevik.bkgc.ui.home.HomeActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.mydigital.CustomPhotoDetailActivity;
import com.soltevik.bkgc.ui.record.AudioListAdapter;
import com.soltevik.bkgc.ui.record.RecordActivity;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFeedFragment;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.PrefsUtil;
import com.soltevik.bkgc.util.bkgc.MusicPlayer;
import com.soltevik.bkgc.util.bkgc.LoginManager;

import java.io.File;

import app.callback.CallbackRouter;
import app.config.ConfigCallback;
import app.config.ConfigType;
import app.figure.FigureSelectCallback;
import app.generate.CreditCallback;
import app.generate.internal.AuditionCallback;
import app.listeners.AppLogHelper;
import app.dialog.LoadingDialog;
import app.listeners.MultiCallbackDispatcher;
import app.media.ImageUtils;
import app.record.RenameDialog;
import app.photo.PhotoDetailResultListener;
import app.splash.NextClickListener;
import app.ui.Callback;
import app.ui.ResultCallback;

public final class ActionCallback implements Callback, MusicPlayer.OnCompletionCallback, ResultCallback, ConfigCallback, AudioListAdapter.AudioItemListener {
  /**
   * Selects the branch in each callback method and fixes which class the target is cast to.
   */
  public final int type;
  public final Object target;

  public ActionCallback(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  /**
   * The result is cast per branch: a Boolean for codes 0, 2 and 6, an Integer list position
   * otherwise. A null result does nothing in every branch.
   */
  @Override
  public void onResult(Object result) {
    switch (type) {
      case 0: { // UploadAudioFragment: 选择文件或录音
        UploadAudioFragment f = (UploadAudioFragment) target;
        final Boolean granted = (Boolean) result;
        final UploadAudioFragment self = f;
        if (granted != null) {
          // False opens the system picker for any audio type, answered under request code 1; true
          // opens the recorder instead.
          if (!granted) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("audio/*");
            self.startActivityForResult(intent, 1);
          } else {
            RecordActivity.launch(self.getContext());
          }
        }
        break;
      }
      case 2: { // GenerateHumanActivity: 保存草稿或退出
        GenerateHumanActivity f = (GenerateHumanActivity) target;
        final Boolean manual = (Boolean) result;
        if (manual != null) {
          if (manual) {
            // Saving gives the activity a code-3 router as its completion callback.
            f.saveDraft(new CallbackRouter(f, 3));
          } else {
            f.finish();
          }
        }
        break;
      }
      case 6: { // CustomPhotoDetailActivity: 提交草稿或退出
        final CustomPhotoDetailActivity activity = (CustomPhotoDetailActivity) target;
        final Boolean force = (Boolean) result;
        if (force != null) {
          if (force) {
            activity.submitDraft(false, new PhotoDetailResultListener(activity, true));
          } else {
            activity.finish();
          }
        }
        break;
      }
      default: { // MusicFeedFragment: 选中列表项
        final MusicFeedFragment self = (MusicFeedFragment) target;
        final Integer position = (Integer) result;
        if (position != null) {
          // The position indexes the adapter's current item list; the item's id is sent together
          // with the figure id, and the reply goes to a FigureSelectCallback that holds the item.
          DigitalHumanImageListBean.PageDataBean.RecordsBean item =
                  self.feedAdapter.items.get(position);
          self.helper.lockDigitalHumanDetail(
                  self.figureId,
                  item.getId(),
                  new FigureSelectCallback(self, item));
        }
        break;
      }
    }
  }

  /**
   * Every branch casts the argument, so an argument of the wrong type throws ClassCastException,
   * even where the value is unused, as in code 3.
   */
  @Override
  public void accept(Object arg) {
    switch (type) {
      case 3: { // CreditCallback: finish
        final CreditCallback cb = (CreditCallback) target;
        final Boolean online = (Boolean) arg;
        cb.activity.finish();
        break;
      }
      case 4: { // PlayAudioActivity: 播放结束
        final PlayAudioActivity self = (PlayAudioActivity) target;
        final Boolean input = (Boolean) arg;
        // Playback has ended: the flag is cleared and the play icon shown again, so the next tap
        // starts playback.
        self.playing = false;
        self.playButton.setImageResource(R.mipmap.ic_audio_play);
        break;
      }
      default: { // RecordActivity: 录音文件
        final RecordActivity activity = (RecordActivity) target;
        final File file = (File) arg;
        // The UI work is posted to the activity's UI thread, so the dialog and fields are touched
        // there whatever thread calls accept.
        activity.runOnUiThread(() -> {
          // The saved recording is named next, as when a finished file is submitted again.
          LoadingDialog.dismiss();
          activity.audioFile = file;
          RenameDialog renameDialog = new RenameDialog(activity.getSafeContext());
          renameDialog.show();
          // Set after show; the dialog's callback is a code-12 dispatcher on the activity.
          renameDialog.callback = new MultiCallbackDispatcher(activity, 12);
        });
        break;
      }
    }
  }

  @Override
  public void onConfigLoaded() {
    switch (type) {
      case 5: { // HomeFragment: 加载首页封面
        final HomeFragment self = (HomeFragment) target;
        // Reads only the last cached app config; nothing is loaded when the config is absent or
        // has no cover URL.
        final AppConfigBean bean = (AppConfigBean) self.cache.getLastConfig(ConfigType.APP_CONFIG);
        if (bean != null && !TextUtils.isEmpty(bean.getHome_cover_275())) {
          ImageUtils.loadImageScaled(self.coverImage, bean.getHome_cover_275(), 0, 0);
        }
        break;
      }
      default: { // SplashActivity: 显示引导页或进入首页
        final SplashActivity a = (SplashActivity) target;
        // Logged-in users go straight to the home screen; otherwise the stored banner flag
        // decides, and a null context counts as false, which shows the guide pages.
        if (LoginManager.getInstance().isLoggedIn()) {
          HomeActivity.start(a, a.intentData);
          // Each of the three paths initializes the log helper before finishing or showing pages.
          AppLogHelper.Holder.INSTANCE.init(a);
          a.finish();
        } else {
          Context context = AppInfoUtil.resolveContext(a);
          boolean bannerShow = context != null && PrefsUtil.getBoolean2(context, "sp_banner_show", false);
          if (!bannerShow) {
            a.showSplashPages();
            a.nextButton.setOnClickListener(new NextClickListener(a));
            AppLogHelper.Holder.INSTANCE.init(a);
          } else {
            HomeActivity.start(a, a.intentData);
            AppLogHelper.Holder.INSTANCE.init(a);
            a.finish();
          }
        }
        break;
      }
    }
  }

  /**
   * Independent of type: the target is cast to AuditionCallback and the adapter's playing position
   * is reset to -1.
   */
  @Override
  public void onCompletion() {
    ((AuditionCallback) target).activity.adapter.setPlayingPosition(-1);
  }
}
