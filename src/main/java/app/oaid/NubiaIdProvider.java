/*
 * Reads an advertising identifier from a device content provider by calling its getOAID method,
 * and is supported only above Android P. fetchId acquires a provider client, makes the call, frees
 * the client, and accepts the bundle only when its code field is zero. Any other outcome yields
 * null: the provider's message is traced if present, and exceptions are logged.
 */
package app.oaid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;

import app.oaid.api.IdProvider;
import logging.Logger2;

public final class NubiaIdProvider implements IdProvider {
    @Override
    public final boolean isSupported(Context context) {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P;
    }

    @Override
    public final IdResult fetchId(Context context) {
        Uri uri = Uri.parse("content://cn.nubia.identity/identity");
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            // A missing provider gives null rather than an exception.
            if (client == null) return null;

            BaseBundle bundle;
            try {
                bundle = client.call("getOAID", null, null);
            } finally {
                // close exists from API 24 (N), so older releases use release; the finally block
                // frees the client even when call throws.
                if (sdkInt >= Build.VERSION_CODES.N) {
                    client.close();
                } else {
                    client.release();
                }
            }

            if (bundle == null) return null;

            // A missing code key defaults to -1, so it counts as failure.
            int code = bundle.getInt("code", -1);
            if (code == 0) {
                IdResult res = new IdResult();
                res.id = bundle.getString("id");
                return res;
            }

            String message = bundle.getString("message");
            if (!TextUtils.isEmpty(message)) {
                Logger2.getLogger().trace(message);
            }
            return null;
        } catch (Exception e) {
            Logger2.getLogger().logAtThrowable(1, "getOaid failed", e);
            return null;
        }
    }

}
