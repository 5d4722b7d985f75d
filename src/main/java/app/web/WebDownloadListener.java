/*
 * Turns a WebView download into a browsable ACTION_VIEW intent started from the fragment, so
 * another app fetches the file. The user agent, content disposition, MIME type and length are not
 * used, and an empty URL is dropped.
 */
package app.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import com.soltevik.bkgc.ui.web.WebFragment;

public final class WebDownloadListener implements DownloadListener {

    public final WebFragment fragment;

    public WebDownloadListener(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition,
                         String mimetype, long length) {
        if (!TextUtils.isEmpty(url)) {
            // Hand the download URL over to a browser
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setData(Uri.parse(url));
            fragment.startActivity(intent);
        }
    }
}
