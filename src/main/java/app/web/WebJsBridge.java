/*
 * A second script bridge that lets the page drive its WebFragment: title-bar look and visibility,
 * back and finish, opening links and apps, saving a base64 image and previewing pictures.
 * JavascriptInterface methods are called on a WebView background thread. Each method here that
 * touches views or starts screens posts a Runnable through runOnUiThread. Each method checks its
 * argument type (JSONObject, String or Boolean) and returns quietly on a mismatch.
 */
package app.web;

import app.auth.AppRouter;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import app.listeners.DispatchingClickListener;
import app.media.ImageUtils;
import app.preview.PicturePreviewActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.soltevik.bkgc.entity.PicturePreviewBean;
import com.soltevik.bkgc.entity.PicturePreviewWrapperBean;
import com.soltevik.bkgc.ui.web.WebFragment;
import com.soltevik.bkgc.util.AppInfoUtil;
import com.soltevik.bkgc.util.StatusBarUtils;

import app.permission.PermissionHelper;
import app.permission.UiActionCallback;

import app.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public final class WebJsBridge {

    public final WebFragment fragment;

    public WebJsBridge(WebFragment fragment) {
        this.fragment = fragment;
    }

    public final Context getContext() {
        // With no fragment the application is used; fragment.getContext() returns null once the
        // fragment is detached, so callers check for null.
        return fragment != null ? fragment.getContext() : AppInfoUtil.getCurrentApplication();
    }

    /**
     * The runnable is dropped without notice when the fragment or its activity is gone; nothing is
     * queued for later.
     */
    public void runOnUiThread(Runnable runnable) {
        if (fragment != null) {
            FragmentActivity activity = fragment.getActivity();
            if (activity != null) {
                activity.runOnUiThread(runnable);
            }
        }
    }


    @JavascriptInterface
    public boolean appIsInstall(Object params) {
        // Expects {"appName": package}; optString gives "" for a missing key, which returns false.
        if (params instanceof JSONObject) {
            JSONObject object = (JSONObject) params;
            String appName = object.optString("appName");
            if (TextUtils.isEmpty(appName)) {
                return false;
            }
            return AppInfoUtil.isPackageEnabled(getContext(), appName);
        }
        return false;
    }

    @JavascriptInterface
    public void createNavRightItem(Object params) {
        if (!(params instanceof JSONObject)) {
            return;
        }
        JSONObject object = (JSONObject) params;
        // The text is read on the bridge thread before posting; empty text leaves the right item
        // unchanged.
        String text = object.optString("text");
        if (fragment != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(text)) {
                        if (fragment.moreText.getVisibility() == View.GONE) {
                            fragment.moreText.setVisibility(View.VISIBLE);
                        }
                        fragment.moreText.setText(text);
                        fragment.moreText.setOnClickListener(new DispatchingClickListener(fragment, 21));
                    }
                }
            });

        }
    }


    @JavascriptInterface
    public void downloadImage(Object params) {
        if (fragment == null) {
            return;
        }
        if (params instanceof JSONObject) {
            JSONObject object = (JSONObject) params;
            String image = object.optString("image");
            if (TextUtils.isEmpty(image)) {
                return;
            }

            final Bitmap bitmap;
            try {
                // Accepts a data URL or bare base64: "data:image/png;base64,AAAA" splits on the
                // comma to "AAAA".
                String[] split = image.split(",");
                if (split.length > 1) {
                    image = split[1];
                }
                byte[] bytes = Base64.decode(image, Base64.DEFAULT);
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Throwable e) {
                return;
            }
            // The bitmap is saved only from the granted callback.
            PermissionHelper.requestPermission(fragment.getActivity(), new UiActionCallback() {
                @Override
                public void onGranted() {
                    ImageUtils.saveBitmap(fragment.getContext(), bitmap, true);
                }
            });
        }
    }


    @JavascriptInterface
    public void finish(Object ignored) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment != null && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        });
    }

    @JavascriptInterface
    public int getStatusBarHeight(Object ignored) {
        Context context = getContext();
        if (context == null) {
            return 0;
        }
        int statusHeight = StringUtils.getStatusBarHeight(context);
        // Converts pixels to dp with rounding, e.g. 63 px at density 2.625 gives 24 + 0.5, cast to
        // 24.
        return (int) (statusHeight / getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    @JavascriptInterface
    public void goBack(Object ignored) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fragment == null) {
                    return;
                }
                // Steps back in WebView history when it can; otherwise finishes the activity.
                boolean canGoBack = fragment.webView != null ? fragment.webView.canGoBack() : false;
                if (canGoBack) {
                    WebView webView = fragment.webView;
                    if (webView != null) {
                        webView.goBack();
                    }
                    return;
                }
                if (fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }

        });
    }

    @JavascriptInterface
    public void goIndexHandle(Object ignored) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Behaves the same as finish: it closes the hosting activity.
                if (fragment != null && fragment.getActivity() != null) {
                    fragment.getActivity().finish();
                }
            }
        });
    }

    @JavascriptInterface
    public void goOutLink(Object params) {
        if (params == null || !(params instanceof JSONObject)) {
            return;
        }
        JSONObject object = (JSONObject) params;
        // A missing "url" key gives "", and that value is still passed to openWebPage.
        String url = object.optString("url");

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppRouter.openWebPage(getContext(), url);
            }
        });
    }

    @JavascriptInterface
    public boolean isAppInstalled(Object params) {
        // Takes the package name as a plain String, while appIsInstall takes a JSONObject.
        if (params instanceof String) {
            String pkg = (String) params;
            return AppInfoUtil.isPackageEnabled(getContext(), pkg);
        }
        return false;
    }

    @JavascriptInterface
    public boolean isWxInstalled(Object params) {
        // The argument is ignored; a fixed package name is checked.
        return AppInfoUtil.isPackageEnabled(getContext(), "com.tencent.mm");
    }

    @JavascriptInterface
    public void openMallApp(Object params) {
        if (params instanceof JSONObject) {
            JSONObject object = (JSONObject) params;
            String mobileUrl = object.optString("mobileUrl");
            String schemaUrl = object.optString("schemaUrl");
            if (fragment == null) {
                return;
            }
            // The app link in schemaUrl is tried first and started on the UI thread if some
            // activity resolves it; otherwise mobileUrl opens as a web page.
            if (!TextUtils.isEmpty(schemaUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemaUrl));
                Context c = getContext();
                if (c != null && intent.resolveActivity(c.getPackageManager()) != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    runOnUiThread(new StartActivityRunnable(c, intent));
                    return;
                }
            }
            AppRouter.openWebPage(getContext(), mobileUrl);
        }

    }


    @JavascriptInterface
    public void setSelfPageBar(Object params) {
        if (fragment == null) {
            return;
        }
        if (params instanceof JSONObject) {
            JSONObject object = (JSONObject) params;
            FragmentActivity activity = fragment.getActivity();
            // All styling is done by SelfPageBarRunnable with the whole object, and only when both
            // the activity and titleLayout exist.
            if (activity != null && fragment.titleLayout != null) {
                activity.runOnUiThread(new SelfPageBarRunnable(fragment, object, activity));
            }
        }
    }

    @JavascriptInterface
    public void setTitleBackgroundSelf(Object params) {
        if (params instanceof JSONObject) {
            JSONObject object = (JSONObject) params;
            String primaryColor = object.optString("primaryColor");
            // The page must send the key with exactly this spelling, "rightTxtCOlor".
            String rightTextColor = object.optString("rightTxtCOlor");
            String leftBackIcon = object.optString("leftBackIcon");

            if (fragment != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If the color fails to parse at the first call, the title layout becomes
                        // white and barTitle is left alone. Otherwise barTitle is shown, given the
                        // same color and set to the status bar's pixel height.
                        if (!TextUtils.isEmpty(primaryColor)) {
                            try {
                                fragment.titleLayout.setBackgroundColor(Color.parseColor(primaryColor));
                                fragment.barTitle.setVisibility(View.VISIBLE);
                                StatusBarUtils.applyStatusBar(fragment.getActivity(), true, true);
                                fragment.barTitle.setBackgroundColor(Color.parseColor(primaryColor));
                                ViewGroup.LayoutParams layoutParams = fragment.barTitle.getLayoutParams();
                                layoutParams.height = StringUtils.getStatusBarHeight(fragment.getContext());
                                fragment.barTitle.setLayoutParams(layoutParams);
                            } catch (Throwable e) {
                                fragment.titleLayout.setBackgroundColor(Color.WHITE);
                            }
                        }
                        // The right text is shown if it was hidden; an unparsable color falls back
                        // to white.
                        if (!TextUtils.isEmpty(rightTextColor)) {
                            if (fragment.moreText.getVisibility() == View.GONE) {
                                fragment.moreText.setVisibility(View.VISIBLE);
                            }
                            try {
                                fragment.moreText.setTextColor(Color.parseColor(rightTextColor));
                            } catch (Throwable e) {
                                fragment.moreText.setTextColor(Color.WHITE);
                            }
                        }
                        if (!TextUtils.isEmpty(leftBackIcon)) {
                            ImageUtils.loadImageScaled(fragment.backButton, leftBackIcon, 0, 0);
                        }
                    }
                });

            }
        }
    }

    @JavascriptInterface
    public void setTitleSelfHandle(Object params) {
        // The text title is swapped for an image even when titlePic is missing and so empty.
        if (params instanceof JSONObject) {
            JSONObject object = (JSONObject) params;
            String titlePic = object.optString("titlePic");
            if (fragment != null) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        fragment.centerIcon.setVisibility(View.VISIBLE);
                        fragment.titleView.setVisibility(View.GONE);
                        ImageUtils.loadImageScaled(fragment.centerIcon, titlePic, 0, 0);
                    }
                });

            }
        }
    }

    @JavascriptInterface
    public void showNavBar(Object params) {
        // Only a Boolean argument is acted on: true shows the title bar and false removes it from
        // the layout.
        if (params instanceof Boolean) {
            if (fragment == null) {
                return;
            }
            boolean show = (Boolean) params;

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    View titleLayout = fragment.titleLayout;
                    if (titleLayout != null) {
                        titleLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    @JavascriptInterface
    public void showPhotos(Object params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The bridge hands over the script's argument as a JSONObject (or its JSON text).
                String json = String.valueOf(params);
                PicturePreviewWrapperBean wrapperBean;
                try {
                    // Malformed JSON, or a missing or empty list, opens nothing; the index is
                    // passed on without a range check.
                    wrapperBean = new Gson().fromJson(json, PicturePreviewWrapperBean.class);
                } catch (JsonParseException e) {
                    return;
                }
                if (wrapperBean == null || wrapperBean.getList() == null || wrapperBean.getList().isEmpty()) {
                    return;
                }
                int index = wrapperBean.getIndex();
                Context context = getContext();
                if (context == null) {
                    return;
                }
                Intent intent = new Intent(context, PicturePreviewActivity.class);
                ArrayList<PicturePreviewBean> pictures = new ArrayList<>();
                // Each picture string is wrapped in a PicturePreviewBean so the whole list can go
                // as a parcelable extra.
                for (String picture : wrapperBean.getList()) {
                    pictures.add(new PicturePreviewBean(picture));
                }
                intent.putExtra("index", index);
                intent.putParcelableArrayListExtra("list", pictures);
                context.startActivity(intent);
            }
        });
    }

    @JavascriptInterface
    public void startUri(Object params) {
        if (!(params instanceof String)) {
            return;
        }
        String uriString = (String) params;
        if (TextUtils.isEmpty(uriString)) {
            return;
        }
        // Unlike most methods here, this routes the URI on the calling bridge thread without
        // posting to the UI thread.
        AppRouter.handleUrl(getContext(), uriString);
    }


}
