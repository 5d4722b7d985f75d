/*
 * Keeps a WebView geolocation callback and its origin until the permission result arrives, then
 * allows or denies that origin, remembering a grant and not a denial.
 */
package app.web;

import android.webkit.GeolocationPermissions;

import app.permission.PermissionCallback;

public final class GeoPermissionCallback implements PermissionCallback {
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeoPermissionCallback(GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onPermissionResult(boolean granted) {
        if (callback != null) {
            callback.invoke(origin, granted, granted);
        }
    }
}
