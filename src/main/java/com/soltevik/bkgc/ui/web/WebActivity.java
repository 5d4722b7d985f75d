/*
 * Portrait-locked host for one web page shown in a WebFragment. The two static starters launch it
 * with a fixed page address in the "url" extra. Without that extra, onCreate finishes at once.
 * Otherwise it reads display flags from the URL's own query string, styles the status bar, and
 * adds a fragment whose arguments carry the URL and flags, or reuses the fragment the system
 * restored. The fragment field set there is what onBackPressed uses to step back through page
 * history before leaving the screen.
 */
package com.soltevik.bkgc.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.ui.BaseActivity;

import com.soltevik.bkgc.R;

public class WebActivity extends BaseActivity {
    public static final int FLAG_NONE = 0;

    /**
     * Does nothing for a null context. startUserAgreement follows the same steps with a different
     * page.
     */
    public static void startPrivacyPolicy(Context context) {
        if (context == null) {
            return;
        }
        String privacyPolicyUrl = "https://app.webhost.example/help/official/privacy";
        Intent intent = new Intent(context, WebActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", privacyPolicyUrl);
        context.startActivity(intent);
    }

    public static void startUserAgreement(Context context) {
        if (context == null) {
            return;
        }
        String userAgreementUrl = "https://app.webhost.example/help/official/userAgreement";
        Intent intent = new Intent(context, WebActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("url", userAgreementUrl);
        context.startActivity(intent);
    }

    /**
     * Set in onCreate, either to the restored fragment or to a new one, and read by onBackPressed.
     */
    public WebFragment fragment;
    public String url;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // lock portrait
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }

        // Leaving before setContentView means a launch without the "url" extra inflates nothing
        // and never builds the fragment.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        setContentView(R.layout.activity_web);

        Uri uri = Uri.parse(url);
        // Boolean.parseBoolean accepts only "true" in any case, so a missing parameter or "1"
        // reads as false. Example: ?hideTitle=true gives showTitle false, and ?hideTitle=1 leaves
        // the title shown.
        boolean immersive = Boolean.parseBoolean(uri.getQueryParameter("immersive"));
        boolean showTitle = !Boolean.parseBoolean(uri.getQueryParameter("hideTitle"));
        boolean lightText = Boolean.parseBoolean(uri.getQueryParameter("statusBarLight"));
        boolean hidePercent = Boolean.parseBoolean(uri.getQueryParameter("hideProgress"));

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23. Both flag sets lay content behind the now
        // transparent status bar. statusBarLight=true drops the light-status-bar flag, so the
        // icons stay light.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && immersive) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            int darkIconFlags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            int lightIconFlags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            getWindow().getDecorView().setSystemUiVisibility(lightText ? lightIconFlags : darkIconFlags);
        }
        // After recreation the fragment manager has already re-added the fragment to
        // R.id.container, so adding another here would stack two web views.
        if (savedInstanceState != null) {
            fragment = (WebFragment) getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment != null) {
                return;
            }
        }
        // These argument keys are the ones WebFragment.initView reads back.
        WebFragment webFragment = new WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("showTitle", showTitle);
        bundle.putBoolean("hideProgress", hidePercent);
        webFragment.setArguments(bundle);
        fragment = webFragment;
        getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();

    }

    @Override
    public final void onBackPressed() {
        // Back first walks the web view's history and closes the screen only when there is nothing
        // to go back to.
        if (fragment.webView != null && fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
