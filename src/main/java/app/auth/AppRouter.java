package app.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.savedstate.SavedStateRegistryOwner;

import com.soltevik.bkgc.ui.login.LoginActivity;
import com.soltevik.bkgc.ui.web.WebActivity;
import com.soltevik.bkgc.util.bkgc.LoginManager;
import com.soltevik.bkgc.util.bkgc.Route;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import authstate.Defaults;
import app.support.CacheStore;
import app.support.DeviceUtils;
import app.support.MacAddressHelper;
import app.support.PrefHelper;
import app.util.StringUtils;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public class AppRouter {

    /**
     * Created lazily by getInstance; volatile so the double-checked lock publishes a fully built
     * object.
     */
    public static volatile AppRouter instance = null;

    /**
     * Caches shared by the whole process and filled on first read. After that the stored value is
     * returned unless a _sub preference key forces a fresh read.
     */
    public static volatile String deviceId;
    public static volatile String deviceMac;
    public static volatile String operator;
    public static volatile String dataIms;
    public static volatile String dataIme;
    public static volatile String dataSeria;

    /**
     * The two Accessible flags record that a reflective lookup was tried, whether or not it
     * succeeded, so each lookup runs at most once. The Method or Field stays null if the lookup
     * failed.
     */
    public static boolean setFrameAccessible;
    public static Method setFrameMethod;

    public static boolean viewFlagsAccessible;

    public static Field viewFlagsField;

    public static void handleUrl(Context context, String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("bkgc://")) {
            return;
        }
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            String outUrl = uri.getQueryParameter("url");
            if (!TextUtils.isEmpty(outUrl) && !outUrl.startsWith("http")) {
                String[] urlArray = url.split("url=");
                // The rewrite is skipped when splitting on "url=" does not give exactly two parts,
                // for example when that text appears twice.
                if (urlArray.length == 2) {
                    String fs = outUrl.startsWith("/") ? "" : Uri.encode("/");
                    url = urlArray[0] + "url=" + Uri.encode("https://service.example") + fs + urlArray[1];
                    Log.i("i", "finalUrl:" + url);
                }
            }
        }
        Uri uri = Uri.parse(url);
        routeUri(context, uri);
    }

    /**
     * The URI path must equal a Route's path exactly; URIs with no matching route are ignored
     * without any feedback.
     */
    public static void routeUri(Context context, Uri uri) {
        Route target = null;
        Route[] routes = Route.values();
        for (Route route : routes) {
            String routePath = route.getPath();
            if (!TextUtils.isEmpty(routePath) && routePath.equals(uri.getPath())) {
                target = route;
                break;
            }
        }
        if (target == null) {
            return;
        }
        boolean checkLogin;
        // Boolean.parseBoolean gives true only for "true" in any letter case, and false for null
        // or any other text. The route's own flag can still require login.
        String checkLoginStr = uri.getQueryParameter("checkLogin");
        try {
            checkLogin = Boolean.parseBoolean(checkLoginStr);
        } catch (Exception e) {
            checkLogin = false;
        }
        checkLogin = checkLogin || target.isCheckLogin();
        if (checkLogin && !LoginManager.getInstance().isLoggedIn()) {
            // Users who are not logged in are sent to the login screen with mode 2, and this call
            // does not launch the target.
            LoginActivity.start(context, 2, null);
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Splits the raw encoded query on & and on the first = of each pair, and decodes only
        // after splitting so encoded & or = inside values survive. For example, a=1&b&=x gives a→1
        // and b→"", and the pair with no name is skipped. A later duplicate name overwrites the
        // earlier value but keeps the earlier position.
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            int start = 0;
            do {
                int next = query.indexOf('&', start);
                int end = (next != -1) ? next : query.length();
                int separator = query.indexOf('=', start);
                if (separator > end || separator == -1) {
                    separator = end;
                }
                String name = query.substring(start, separator);
                if (!TextUtils.isEmpty(name)) {
                    String value = (separator == end) ? "" : query.substring(separator + 1, end);
                    params.put(Uri.decode(name), Uri.decode(value));
                }
                start = end + 1;
            } while (start < query.length());
        }
        // Every extra is a String. FLAG_ACTIVITY_NEW_TASK is required when starting an activity
        // from a context that is not an Activity.
        Intent intent = new Intent(context, target.getClazz());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        for (String key : params.keySet()) {
            intent.putExtra(key, params.get(key));
        }
        context.startActivity(intent);
    }

    public static AppRouter getInstance() {
        if (instance == null) {
            synchronized (AppRouter.class) {
                if (instance == null) {
                    instance = new AppRouter();
                }
            }
        }
        return instance;
    }

    /**
     * When the operator_sub preference key exists the value is read on every call; otherwise it is
     * read once and cached. A null result becomes "Unknown_Operator".
     */
    public String getOperator(Context context) {
        if (PrefHelper.containsKey(context, "operator_sub")) {
            operator = PrefHelper.readOperator(context);
        } else if (operator == null) {
            synchronized (AppRouter.class) {
                if (operator == null) {
                    operator = PrefHelper.readOperator(context);
                }
            }
        }
        if (operator == null) {
            operator = "Unknown_Operator";
        }
        return operator;
    }

    /**
     * Reads the local IP address from DeviceUtils once and caches it; a null result becomes an
     * empty string.
     */
    public String getDeviceId() {
        if (deviceId == null) {
            synchronized (AppRouter.class) {
                if (deviceId == null) {
                    deviceId = DeviceUtils.getLocalIpAddress();
                }
            }
        }
        if (deviceId == null) {
            deviceId = "";
        }
        return deviceId;
    }

    /**
     * Same refresh rule as getOperator, using the key dataIme_sub; a null result becomes an empty
     * string.
     */
    public String getDataIme(Context context) {
        if (PrefHelper.containsKey(context, "dataIme_sub")) {
            dataIme = DeviceUtils.getDeviceImei(context);
        } else if (dataIme == null) {
            synchronized (AppRouter.class) {
                if (dataIme == null) {
                    dataIme = DeviceUtils.getDeviceImei(context);
                }
            }
        }
        if (dataIme == null) {
            dataIme = "";
        }
        return dataIme;
    }

    /**
     * Same refresh rule, using the key dataIms_sub; a null result becomes an empty string.
     */
    public String getDataIms(Context context) {
        if (PrefHelper.containsKey(context, "dataIms_sub")) {
            dataIms = DeviceUtils.getDeviceImsi(context);
        } else if (dataIms == null) {
            synchronized (AppRouter.class) {
                if (dataIms == null) {
                    dataIms = DeviceUtils.getDeviceImsi(context);
                }
            }
        }
        if (dataIms == null) {
            dataIms = "";
        }
        return dataIms;
    }

    /**
     * Same refresh rule, using the key DataSeria_sub with its capital D; a null result becomes an
     * empty string.
     */
    public String getDataSeria(Context context) {
        if (PrefHelper.containsKey(context, "DataSeria_sub")) {
            dataSeria = DeviceUtils.getSimSerialNumber(context);
        } else if (dataSeria == null) {
            synchronized (AppRouter.class) {
                if (dataSeria == null) {
                    dataSeria = DeviceUtils.getSimSerialNumber(context);
                }
            }
        }
        if (dataSeria == null) {
            dataSeria = "";
        }
        return dataSeria;
    }

    /**
     * Reads the persisted value first. Only when that is empty and Defaults.ENABLE_MAC_FALLBACK is
     * on does it ask MacAddressHelper and persist the result. When nothing is found it stores "1"
     * instead, so later runs skip the lookup.
     */
    public String getDeviceMac(Context context) {
        if (deviceMac == null) {
            synchronized (AppRouter.class) {
                if (deviceMac == null) {
                    String mac = null;
                    try {
                        mac = CacheStore.getString(context, "deviceMac", null);
                        if (StringUtils.isEmpty(mac) && Defaults.ENABLE_MAC_FALLBACK) {
                            mac = MacAddressHelper.getMacAddress(context);
                            if (StringUtils.isNotEmpty(mac)) {
                                CacheStore.putString(context, "deviceMac", mac);
                            } else {
                                CacheStore.putString(context, "deviceMac", "1");
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    // The "1" marker turns into an empty string. Any exception above leaves mac as
                    // it was read so far, and a null becomes an empty string below.
                    deviceMac = "1".equals(mac) ? "" : mac;
                }
            }
        }
        if (deviceMac == null) {
            deviceMac = "";
        }
        return deviceMac;
    }

    /**
     * Sets the view's bounds through View's hidden setFrame method; if that method cannot be found
     * the call does nothing. Errors thrown inside setFrame are rethrown as their cause wrapped in
     * a RuntimeException.
     */
    public void setViewFrame(View view, int left, int top, int right, int bottom) {
        if (!setFrameAccessible) {
            try {
                setFrameMethod = View.class.getDeclaredMethod(
                        "setFrame", int.class, int.class, int.class, int.class);
                setFrameMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                Log.i("ViewUtilsBase", "Failed to retrieve setFrame method", e);
            }
            setFrameAccessible = true;
        }
        if (setFrameMethod != null) {
            try {
                setFrameMethod.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException e) {
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /**
     * Replaces the bits under mask 0xC in mViewFlags, which View uses for visibility. For example,
     * flags 0x8 on current flags 0x14 gives 0x10 | 0x8 = 0x18. Any other bits in flags are ORed in
     * too, so callers should pass visibility bits only.
     */
    public void setViewFlags(View view, int flags) {
        if (!viewFlagsAccessible) {
            try {
                viewFlagsField = View.class.getDeclaredField("mViewFlags");
                viewFlagsField.setAccessible(true);
            } catch (NoSuchFieldException e) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ");
            }
            viewFlagsAccessible = true;
        }
        if (viewFlagsField != null) {
            try {
                int viewFlags = viewFlagsField.getInt(view);
                viewFlagsField.setInt(view, (viewFlags & ~0x0000000C) | flags);
            } catch (IllegalAccessException ignored) {
            }
        }
    }

    /**
     * True for any input type except TYPE_NULL, which means the field takes no typed input.
     */
    public static boolean hasInputType(EditText editText) {
        return editText.getInputType() != InputType.TYPE_NULL;
    }

    /**
     * Returns true only when some activity resolves the VIEW intent and starting it does not
     * throw; any Throwable gives false.
     */
    public static boolean openExternalUri(Context context, String url) {
        if (TextUtils.isEmpty(url)) return false;
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            PackageManager packageManager = context.getPackageManager();
            if (packageManager==null) {
                return false;
            }
            if (intent.resolveActivity(packageManager)==null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Throwable throwable) {
        }
        return false;
    }

    /**
     * Opens the page in the app's own WebActivity, passing it as the url extra. A null context or
     * an empty URL does nothing.
     */
    public static void openWebPage(Context context, String webViewUrl) {
        if (context==null || TextUtils.isEmpty(webViewUrl)) {
            return;
        }
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", webViewUrl);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Stores owner under the androidx tag id that ViewTreeSavedStateRegistryOwner reads back from
     * the view.
     */
    public static final void setViewTreeOwner(View view, SavedStateRegistryOwner owner) {
        view.setTag(androidx.savedstate.R.id.view_tree_saved_state_registry_owner, owner);
    }

    /**
     * Masking with 255 turns signed bytes into 0–255, and single hex digits get a leading 0, so
     * the result is always 32 lowercase characters. The string is encoded with the platform
     * default charset. Empty or null input returns an empty string rather than a hash.
     */
    public static String md5(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(str.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                String hexString = Integer.toHexString(b & 255);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                builder.append(hexString);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Delegates to Kotlin's lazy, whose default mode is synchronized, so initializer runs once, on
     * first access.
     */
    public static final <T> Lazy<T> lazyValue(Function0<? extends T> initializer) {
        return LazyKt.lazy(initializer);
    }
}
