/*
 * One class adapts many unrelated callback interfaces onto a single stored target object. Each
 * callback method casts target to the one type it expects, so a dispatcher only works when it is
 * built with the target that matches the method the caller will invoke; a mismatch throws
 * ClassCastException. onResult and accept also switch on kind to pick both the target type and the
 * action.
 */
package app.buy;

import android.graphics.drawable.Drawable;

import app.permission.UiActionCallback;
import app.generate.CreditCallback;
import app.config.ConfigCallback;
import app.config.ConfigType;
import app.dialog.LoadingDialog;
import app.generate.internal.GenerateSaveCallback;
import app.generate.internal.QueueCheckCallback;
import app.generate.internal.VideoMusicQueueCallback;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import media.ImageLoadTarget;
import app.media.ImageSaveCallback;
import app.media.ImageUtils;
import app.pay.UnlockPayDialog;
import app.preview.PicturePreviewActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.ui.Callback;
import app.ui.ItemClickListener;
import app.ui.ResultCallback;
import upload.VideoCompressTask;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.soltevik.bkgc.App;
import com.soltevik.bkgc.R;
import com.soltevik.bkgc.entity.PicturePreviewBean;
import com.soltevik.bkgc.entity.config.TxtVoiceCategoryConfigBean;
import com.soltevik.bkgc.entity.response.ProductBean;
import com.soltevik.bkgc.ui.clone.audio.UploadAudioFragment;
import com.soltevik.bkgc.ui.clone.video.UploadVideoFragment;
import com.soltevik.bkgc.ui.generate.GenerateActivity;
import com.soltevik.bkgc.ui.generatehuman.GenerateHumanActivity;
import com.soltevik.bkgc.ui.generatehuman.GeneratingCloneActivity;
import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.selectaudio.SelectAudioActivity;
import com.soltevik.bkgc.ui.quaveto.QuaveToActivity;
import com.soltevik.bkgc.ui.selectmusicfigure.MusicFigureDialog;
import com.soltevik.bkgc.ui.splash.SplashActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.util.TextUtil;

public final class CallbackDispatcher implements Callback, ResultCallback, TextUtil.ClickCallback,
        UiActionCallback, ConfigCallback, OnLoadMoreListener, MusicFigureDialog.MusicPageEndListener,
        ItemClickListener {
    /**
     * Cast inside every callback; the type it must have depends on which method runs and, for
     * onResult and accept, on kind.
     */
    public final Object target;
    /**
     * Branch selector: onResult handles 0, 3, 4 and a default, and accept handles 1, 5, 6 and a
     * default; PayAction builds its dispatcher with 0.
     */
    public final int kind;

    @Override
    public final void onGranted() {
        // Saves whichever picture the preview pager is showing when the callback fires.
        PicturePreviewActivity previewActivity = (PicturePreviewActivity) target;

        int currentIndex = previewActivity.viewPager.getCurrentItem();
        PicturePreviewBean newBean = previewActivity.pictures.get(currentIndex);

        // A bean that already holds a bitmap is saved at once; otherwise the thumb URL is fetched
        // asynchronously and ImageSaveCallback saves it when ImageLoadTarget receives the
        // drawable.
        if (newBean.getBitmap() != null) {
            ImageUtils.saveBitmap(previewActivity, newBean.getBitmap(), true);
        } else {
            String imageUrl = newBean.getThumb();
            ImageSaveCallback bitmapSaveCallback = new ImageSaveCallback(previewActivity);
            // Loading with the application context keeps the request from being tied to the
            // preview activity's lifecycle.
            RequestBuilder<Drawable> requestBuilder = Glide.with(App.instance).load(imageUrl);
            requestBuilder.into(new ImageLoadTarget(bitmapSaveCallback));
        }
    }

    // UploadVideoFragment's compress progress (no caller builds this dispatcher for it now).
    public final void onProgress(float progress) {
        UploadVideoFragment fragment = (UploadVideoFragment) target;
        VideoCompressTask listener = new VideoCompressTask(fragment, progress);
        // A detached fragment has no activity, so the progress update is dropped instead of
        // posted.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(listener);
        }
    }

    @Override
    public final void onResult(Object result) {
        switch (kind) {
            // The order result is not read; the dispatcher only asks for a fresh credit detail,
            // which CreditCountCallback writes into the buy screen's credit text.
            case 0: {
                PayAction payAction = (PayAction) target;
                Integer integer = (Integer) result;
                payAction.activity.helper.getCreditDetail(new CreditCountCallback(payAction.activity));
                return;
            }
            // A null choice does nothing; otherwise the negated flag goes to prepareAndSubmit
            // while GenerateSaveCallback receives the original value.
            case 3: {
                QueueCheckCallback callback = (QueueCheckCallback) target;
                Boolean confirmed = (Boolean) result;
                if (confirmed != null) {
                    GenerateActivity activity = callback.parent.activity;
                    activity.prepareAndSubmit(!confirmed, new GenerateSaveCallback(activity, confirmed));
                }
                return;
            }
            // Same null rule as kind 3: only a non-null choice submits the draft, passing the flag
            // through unchanged.
            case 4: {
                VideoMusicQueueCallback callback = (VideoMusicQueueCallback) target;
                Boolean confirmed = (Boolean) result;
                if (confirmed != null) {
                    callback.activity.submitDraft(confirmed);
                }
                return;
            }
            default: {
                SplashActivity splashActivity = (SplashActivity) target;
                Boolean allowed = (Boolean) result;

                // Null and false are treated alike: the splash screen closes; only true starts SDK
                // initialization.
                if (allowed == null || !allowed) {
                    splashActivity.finish();
                } else {
                    splashActivity.initSdks();
                }
                return;
            }
        }
    }

    @Override
    public final void accept(Object result) {
        switch (this.kind) {
            // The boolean result is not read; any outcome clears the uploading flag and restores
            // the play icon.
            case 1: {
                UploadAudioFragment uploadAudioFragment = (UploadAudioFragment) this.target;
                Boolean bool = (Boolean) result;
                uploadAudioFragment.isUploading = false;
                uploadAudioFragment.playIcon.setImageResource(R.mipmap.ic_audio_play);
                return;
            }
            // Stops the listening state on the generate screen and redraws it with state 0.
            case 5: {
                GenerateHumanActivity generateHumanActivity = (GenerateHumanActivity) this.target;
                generateHumanActivity.isPlaying = false;
                generateHumanActivity.updateListenState(0);
                return;
            }
            // A non-null id dismisses the loading dialog, opens the cloning screen with that id
            // and closes the current screen; a null id leaves the dialog showing.
            case 6: {
                CreditCallback creditCallback = (CreditCallback) this.target;
                Long l = (Long) result;
                if (l != null) {
                    LoadingDialog.dismiss();
                    GeneratingCloneActivity.start(creditCallback.activity.getSafeContext(), l);
                    creditCallback.activity.finish();
                }
                return;
            }
            default: {
                // Closes the activity given as target.
                ((android.app.Activity) this.target).finish();
                return;
            }
        }
    }

    @Override
    public final void onItemClick(Object product, int position) {
        // Records the tapped row as the dialog's selected price and redraws every row so the old
        // highlight is cleared.
        UnlockPayDialog dialog = (UnlockPayDialog) target;
        ProductBean bean = (ProductBean) product;
        dialog.priceAdapter.selectedIndex = position;
        dialog.priceAdapter.notifyDataSetChanged();
    }

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick() {
        // Opens the privacy policy page from the login screen.
        LoginActivity loginActivity = (LoginActivity) target;
        WebActivity.startPrivacyPolicy(loginActivity);
    }

    @Override
    public final void onConfigLoaded() {
        SelectAudioActivity activity = (SelectAudioActivity) target;
        // Reads the last cached category config; with no cache, showCategory receives null.
        TxtVoiceCategoryConfigBean cached = (TxtVoiceCategoryConfigBean) activity.configCache.getLastConfig(ConfigType.CATEGORY_LIST);
        activity.showCategory(cached == null ? null : cached.getVoice());
    }

    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        QuaveToActivity activity = (QuaveToActivity) this.target;
        // The page counter moves forward by one before each load-more request.
        activity.pageIndex++;
        activity.loadFigures(false);
    }
}
