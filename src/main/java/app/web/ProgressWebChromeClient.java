/*
 * Adds page progress and title display to CustomWebChromeClient by writing into webFragment's
 * progress bar and title view. It takes two fragment arguments: webFragment drives these views,
 * and fragment goes to the base class for the file chooser.
 */
package app.web;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.soltevik.bkgc.ui.web.WebFragment;

public final class ProgressWebChromeClient extends CustomWebChromeClient {

    public final WebFragment webFragment;

    public ProgressWebChromeClient(WebFragment webFragment,
                                   FragmentActivity activity,
                                   WebFragment fragment,
                                   WebView webView,
                                   ViewGroup customViewContainer,
                                   View customView) {
        super(activity, fragment,webView, customViewContainer, customView);
        this.webFragment = webFragment;
    }


    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // When hideProgress is set, the bar is left exactly as it is.
        if (webFragment.hideProgress) {
            return;
        }

        // Progress of 100 or more hides the bar; a lower value such as 40 shows the bar filled to
        // 40.
        if (newProgress >= 100) {
            webFragment.progressBar.setVisibility(View.GONE);
        } else {
            webFragment.progressBar.setVisibility(View.VISIBLE);
            webFragment.progressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        webFragment.titleView.setText(title);
    }



}
