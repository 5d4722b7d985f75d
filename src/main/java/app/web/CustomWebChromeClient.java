/*
 * Handles browser-chrome events for a WebView: script alert and confirm dialogs, geolocation
 * prompts, fullscreen custom views and image picking. Picking takes two steps. onShowFileChooser
 * stores the page's callback and starts a picker through the fragment with request code 1. The
 * fragment later passes the chosen URIs to deliverFileChooserResult, which answers the page and
 * clears the stored callback. onShowCustomView and onHideCustomView swap visibility between the
 * WebView and the container, and switch window flags through setFullScreen.
 */
package app.web;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.ui.web.WebFragment;

import java.util.List;

import app.permission.PermissionHelper;

public class CustomWebChromeClient extends WebChromeClient {

    public final FragmentActivity activity;

    public final View customView;

    public final ViewGroup customViewContainer;

    public final WebView webView;

    public final WebFragment fragment;

    /**
     * The page's pending file-chooser callback; it is set in onShowFileChooser and cleared once
     * deliverFileChooserResult answers it.
     */
    public ValueCallback<Uri[]> fileChooserCallback;


    public CustomWebChromeClient(FragmentActivity activity,
                                 WebFragment fragment,
                                 WebView webView,
                                 ViewGroup customViewContainer,
                                 View customView) {
        this.activity = activity;
        this.fragment = fragment;
        this.webView = webView;
        this.customViewContainer = customViewContainer;
        this.customView = customView;
    }

    /**
     * A null list tells the page the pick was cancelled; otherwise the URIs are passed as an
     * array. Once the callback is cleared, later calls do nothing.
     */
    public final void deliverFileChooserResult(List<Uri> result) {
        ValueCallback<Uri[]> cb = fileChooserCallback;
        if (cb != null) {
            if (result == null) {
                cb.onReceiveValue(null);
            } else {
                cb.onReceiveValue(result.toArray(new Uri[0]));
            }
            fileChooserCallback = null;
        }
    }

    /**
     * Entering keeps the screen on, hides the status bar and lets the sensor pick the orientation;
     * leaving clears both flags and locks portrait. Without an activity it does nothing.
     */
    public final void setFullScreen(boolean enter) {
        if (activity == null) {
            return;
        }
        if (enter) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // The page learns the answer only after the runtime location request finishes, through
        // GeoPermissionCallback.
        super.onGeolocationPermissionsShowPrompt(origin, callback);
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionHelper.request(activity, permissions, new GeoPermissionCallback(callback, origin));
    }

    @Override
    public void onHideCustomView() {
        // Restores the WebView and the app's own customView, then empties the container so the
        // fullscreen view passed to onShowCustomView is released.
        super.onHideCustomView();
        setFullScreen(false);
        webView.setVisibility(View.VISIBLE);
        if (customView != null) {
            customView.setVisibility(View.VISIBLE);
        }
        if (customViewContainer != null) {
            customViewContainer.setVisibility(View.GONE);
            customViewContainer.removeAllViews();
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        // Returning false lets the WebView handle the alert itself; returning true means the
        // dialog answers the result. Cancelling the dialog also cancels the result, so the script
        // is not left waiting.
        if (null == activity) {
            return false;
        } else {
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.web_alert)).setMessage(message).setPositiveButton(R.string.sure, new JsAlertOkListener(result)).setOnCancelListener(dialog -> result.cancel()).show();
            return true;
        }
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        if (null == activity) {
            return false;
        } else {
            // The page's confirm() gets true from the positive button, and false from the negative
            // button or from dismissing the dialog.
            new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.web_alert)).setMessage(message).setPositiveButton(R.string.sure, new JsConfirmOkListener(result)).setNegativeButton(R.string.cancel, new JsConfirmCancelListener(result)).setOnCancelListener(dialog -> result.cancel()).show();
            return true;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        setFullScreen(true);
        // The WebView and customView are hidden and the platform's view is added to the container;
        // with a null container that view is shown nowhere.
        webView.setVisibility(View.GONE);
        if (customView != null) {
            customView.setVisibility(View.GONE);
        }
        if (customViewContainer != null) {
            customViewContainer.setVisibility(View.VISIBLE);
            customViewContainer.addView(view);
        }

    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        fileChooserCallback = filePathCallback;

        // fileChooserParams is not read; the picker always offers JPEG and PNG images, allows
        // several picks and has an empty title.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpeg", "image/png"});
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        Intent chooser = Intent.createChooser(intent, "");
        // With no fragment nothing is launched, yet true is still returned and the callback stays
        // pending.
        if (fragment != null) {
            fragment.startActivityForResult(chooser, 1);
        }
        return true;
    }
}
