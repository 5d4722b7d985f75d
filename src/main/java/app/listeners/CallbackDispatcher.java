/*
 * Routes permission, one-key login, config and dialog results to their screens, holding the two
 * objects each path needs in context and target, plus a kind that only onResult consults. The
 * caller decides what the pair means. onPermissionResult reads an activity and a UiActionCallback,
 * and onError a LoginManager and an activity. onConfigLoaded reads a HomeFragment and a
 * MyDigitalsBean, and onResult either a QuaveToActivity with a url or an activity with an
 * UpdateConfigBean. Each method casts the fields to the types it expects, so a dispatcher built
 * for one path throws ClassCastException when another path calls it.
 */
package app.listeners;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.soltevik.bkgc.App;
import com.soltevik.bkgc.entity.ShanYanBean;
import com.soltevik.bkgc.entity.config.HomeListConfigBean;
import com.soltevik.bkgc.entity.config.UpdateConfigBean;
import com.soltevik.bkgc.entity.request.LoginParams;
import com.soltevik.bkgc.entity.response.MyDigitalsBean;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.home.home.HomeFragment;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.TextUtil;
import com.soltevik.bkgc.util.bkgc.HomeListUtils;

import api.FaceAiApi;
import app.callback3.ErrorListener;
import app.rx.SchedulerTransformer;
import app.config.ConfigCallback;
import app.config.ConfigType;
import app.dialog.progress.ProgressListener;
import app.dialog.progress.UpdateProgressDialog;
import app.download.DownloadManager;
import com.google.gson.Gson;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import app.http.ApiClient;
import app.permission.PermissionCallback;
import app.permission.PermissionDialog;
import app.permission.UiActionCallback;

import java.util.Objects;

public final class CallbackDispatcher implements ErrorListener, ConfigCallback, app.ui.Callback, PermissionCallback {

    public final int kind;
    public final Object context;
    public final Object target;

    /**
     * Overload resolution picks this constructor whenever the first argument is statically a
     * FragmentActivity, and it stores that argument as context. The constructor below takes target
     * first, so the argument order alone decides which field gets what.
     */
    public CallbackDispatcher(FragmentActivity context, Object target, int kind) {
        this.kind = kind;
        this.context = context;
        this.target = target;
    }

    public CallbackDispatcher(Object target, Object context, int kind) {
        this.kind = kind;
        this.target = target;
        this.context = context;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        FragmentActivity activity = (FragmentActivity) context;
        UiActionCallback callback = (UiActionCallback) target;
        // On refusal a PermissionDialog is shown, and its callback is another dispatcher built
        // with the activity and 15. On grant, onGranted is called only when a callback was
        // supplied.
        if (!granted) {
            PermissionDialog dialog = new PermissionDialog(activity);
            dialog.callback = new app.zenviren.CallbackDispatcher(activity, 15);
            dialog.show();
        } else {
            if (callback != null) {
                callback.onGranted();
            }
        }
    }

    @Override
    public void onError(int code, String json) {
        LoginManager manager = (LoginManager) target;
        FragmentActivity activity = (FragmentActivity) context;
        Objects.requireNonNull(manager);
        // The JSON is parsed before the code is checked, so it is parsed for every code, but only
        // 1000 goes on to the server login.
        ShanYanBean shanYanBean = new Gson().fromJson(json, ShanYanBean.class);
        if (code == 1000) {
            // The one-key token becomes the login code, sent with login type "shanyan" and the
            // channel read from the activity.
            LoginParams loginParams = new LoginParams();
            loginParams.setLoginType("shanyan");
            loginParams.setCode(shanYanBean.getToken());
            loginParams.setChannel(AppInfoUtil.getChannel(activity));
            FaceAiApi faceAiApi = ApiClient.getInstance()
                    .create(FaceAiApi.class);
            LoginCallback observer = new LoginCallback(manager, activity);
            faceAiApi.login(loginParams)
                    .compose(new SchedulerTransformer<>())
                    .subscribe(observer);
            // The observer is kept in a CompositeDisposable once the subscription starts.
            CompositeDisposable disposables = new CompositeDisposable();
            disposables.add(observer);
            // Each 1000 result gets its own disposable set and lifecycle observer. When the
            // activity reaches ON_DESTROY the login subscription is disposed, so LoginCallback
            // stops receiving events after that.
            activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    disposables.dispose();
                }
            });
        }
    }

    @Override
    public void onConfigLoaded() {
        HomeFragment fragment = (HomeFragment) target;
        MyDigitalsBean recordsBean = (MyDigitalsBean) context;
        HomeListConfigBean configBean = (HomeListConfigBean) fragment.cache.getLastConfig(ConfigType.HOME_LIST);
        // A missing HOME_LIST config still shows the list, passing null as the list together with
        // the record.
        fragment.showList(configBean == null ? null : configBean.getList(), recordsBean);
    }

    @Override
    public void onResult(Object aBoolean) {
        switch (kind) {
            case 2:
                // UnlockCallback passes (activity, coverUrl, 2), which binds the FragmentActivity
                // constructor: the activity is in context and the url in target.
                QuaveToActivity quaveTo = (QuaveToActivity) context;
                String url = (String) target;
                Boolean generate = (Boolean) aBoolean;
                Objects.requireNonNull(quaveTo);
                // A null result leaves the screen open and false just closes it. True first opens
                // GenerateActivity for digitalId, parsed with 0 as the default; for example "12"
                // launches with 12 and HomeListUtils.getTxtIdById(12).
                if (generate != null) {
                    if (generate) {
                        GenerateActivity.launch(quaveTo, TextUtil.parseIntOrDefault(quaveTo.digitalId, 0), url,
                                HomeListUtils.getTxtIdById(TextUtil.parseIntOrDefault(quaveTo.digitalId, 0)));
                    }
                    quaveTo.finish();
                }
                return;
            default:
                // 确认更新后下载安装包
                FragmentActivity activity = (FragmentActivity) context;
                UpdateConfigBean updateConfig = (UpdateConfigBean) target;
                Boolean update = (Boolean) aBoolean;
                if (update != null && update) {
                    UpdateProgressDialog updateProgressDialog = new UpdateProgressDialog(activity);
                    updateProgressDialog.show();
                    // Example: version 3.2.0 gives <cache dir>/bkgc_3.2.0.apk, so each version
                    // downloads to its own path. The ProgressListener passed to the download is
                    // given the dialog just shown.
                    String str = App.instance.getCacheDir() + "/bkgc_" + updateConfig.getVersion() + ".apk";
                    DownloadManager.InstanceHolder.INSTANCE.download(updateConfig.getUrl(), str, new ProgressListener(updateProgressDialog));
                }
        }
    }
}
