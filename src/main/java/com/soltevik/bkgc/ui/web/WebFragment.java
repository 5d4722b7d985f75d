/*
 * Shows a page in a CxWebView that is built in code rather than inflated. initView reads the
 * arguments WebActivity supplies, finds the views, and applies the title and progress visibility
 * and the URL's hideNavBar flag. It then wires two script bridges, chrome and page clients and a
 * download listener, and inserts the web view into the container. loadData later loads the stored
 * URL into that view, so it depends on initView having run. Resume and pause are forwarded to page
 * script as named handler calls, file-chooser results come back through onActivityResult, and
 * onDestroyView tears the web view down.
 */
package com.soltevik.bkgc.ui.web;

import app.annotation.TrackPage;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.callback2.ClickHandler;
import app.ui.callbacks.OnClickRouter;
import app.web.AppJsBridge;
import app.web.CustomWebViewClient;
import app.web.ProgressWebChromeClient;
import app.web.WebDownloadListener;
import app.web.WebJsBridge;

import com.soltevik.bkgc.R;
import com.soltevik.bkgc.base.LazyLoadFragment;
import com.soltevik.bkgc.util.StatusBarUtils;
import com.soltevik.bkgc.widget.CxWebView;

import java.util.ArrayList;

@TrackPage
public class WebFragment extends LazyLoadFragment {
    public static final int FLAG_NONE = 0;

    public View titleLayout;
    public ViewGroup videoContainer;
    public TextView titleView;
    public ProgressBar progressBar;
    public ViewGroup container;

    public ImageView backButton;
    public View closeButton;

    // bar title
    public TextView barTitle;

    // More 入口
    public TextView moreText;
    public ImageView moreIcon;
    public ImageView centerIcon;

    public boolean showTitle;
    public boolean hideProgress;
    public String url;
    /**
     * Public so WebActivity can route the back key into its history; null until initView runs.
     */
    public CxWebView webView;
    /**
     * Kept so onActivityResult can hand picked files back to the same chrome client.
     */
    public ProgressWebChromeClient fileChooser;

    @Override
    public final void loadData() {
        webView.loadUrl(url);
    }

    @Override
    public final void initView() {
        Bundle arg = getArguments();
        if (arg != null) {
            url = arg.getString("url");
            showTitle = arg.getBoolean("showTitle");
            hideProgress = arg.getBoolean("hideProgress");
        }
        View root = getView();
        if (root != null) {
            titleLayout = root.findViewById(R.id.layout_title);
            videoContainer = root.findViewById(R.id.video_container);
            titleView = root.findViewById(R.id.tv_title);
            progressBar = root.findViewById(R.id.progress_bar);
            container = root.findViewById(R.id.container);
            backButton = root.findViewById(R.id.iv_back);
            closeButton = root.findViewById(R.id.iv_close);

            barTitle = root.findViewById(R.id.tv_bar);

            moreText = root.findViewById(R.id.tv_more);
            moreIcon = root.findViewById(R.id.iv_more);
            centerIcon = root.findViewById(R.id.iv_center);
        }

        boolean showTitleValue = this.showTitle;
        boolean hideProgressValue = this.hideProgress;
        if (titleLayout != null) {
            titleLayout.setVisibility(showTitleValue ? View.VISIBLE : View.GONE);
        }
        // Without arguments hideProgress is false, so the bar shows by default.
        progressBar.setVisibility(hideProgressValue ? View.GONE : View.VISIBLE);

        Uri uri = Uri.parse(url);
        // Unlike the activity's parseBoolean flags, getBooleanQueryParameter treats any value
        // except "false" or "0" as true. So hideNavBar=1 or an empty value hides the title bar,
        // overriding showTitle.
        boolean onlyStatusBar = uri.getBooleanQueryParameter("hideNavBar", false);
        if (onlyStatusBar) {
            StatusBarUtils.applyStatusBar(getActivity(), true, true);
            titleLayout.setVisibility(View.GONE);
        }

        webView = new CxWebView(getContext());
        // One AppJsBridge instance is exposed to script as "account" and also set on the page
        // client below, so both refer to the same object.
        AppJsBridge account = new AppJsBridge(getContext(), url);
        webView.addJavascriptObject(account, "account");
        webView.addJavascriptObject(new WebJsBridge(this), "view");
        // Removes these three interface names so they are not left reachable from page script.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.setBackgroundColor(getContext().getResources().getColor(R.color.cx_00));
        fileChooser = new ProgressWebChromeClient(this, getActivity(), this, webView, videoContainer, titleLayout);
        webView.setWebChromeClient(fileChooser);
        CustomWebViewClient client = new CustomWebViewClient();
        client.bridge = account;
        webView.setWebViewClient(client);
        webView.setDownloadListener(new WebDownloadListener(this));
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 puts the web view first in drawing order, beneath any child views the container
        // already holds.
        container.addView(webView, 0, lp);
        backButton.setOnClickListener(new OnClickRouter(this, 15));
        closeButton.setOnClickListener(new ClickHandler(this, 19));
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (webView != null) {
            // Tells the page it is hidden. onResume sends onShow and then onAppPageShow.
            webView.callHandler("onHide", new Object[0]);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (webView != null) {
            webView.callHandler("onShow", new Object[0]);
            webView.callHandler("onAppPageShow", new Object[0]);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        // The view is first detached from its container, then script is turned off and loading
        // stopped, so destroy() runs on an idle view that is out of the hierarchy.
        ViewParent parent = webView.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.getSettings().setJavaScriptEnabled(false);
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (fileChooser != null) {
            // Only request code 1 is treated as a chooser result.
            if (requestCode == 1) {
                // Results stay null when the user cancels or no intent comes back. A successful
                // result with neither data nor clip data yields an empty list instead.
                ArrayList<Uri> results = null;

                if (resultCode == Activity.RESULT_OK && data != null) {
                    results = new ArrayList<>();
                    ClipData clipData = data.getClipData();
                    // A single URI in getData takes precedence. A multi-select returns its URIs in
                    // ClipData; for example, three picked files give a list of three.
                    if (data.getData() != null) {
                        results.add(data.getData());
                    } else if (clipData != null) {
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            results.add(clipData.getItemAt(i).getUri());
                        }
                    }
                }

                fileChooser.deliverFileChooserResult(results);
            }
        }
    }
}
