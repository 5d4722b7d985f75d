package app.link;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;

import com.soltevik.bkgc.util.bkgc.Route;

import app.auth.AppRouter;

/**
 * Opens the screen a launch link names: a {@code bkgc://} uri goes through the app's routes
 * ({@link Route}, via AppRouter), with the route's login check.
 */
public final class DeepLinkHandler {

    private static final String TAG = "DeepLinkHandler";

    private DeepLinkHandler() {
    }

    public static void handle(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        String url = uri.toString();
        if (url.startsWith(Route.PREFIX)) {
            AppRouter.handleUrl(activity, url);
        }
    }

    public static void logError(String where, Throwable e) {
        Log.e(TAG, where, e);
    }
}
