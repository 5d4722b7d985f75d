package com.soltevik.bkgc.widget.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's copy of the DSBridge WebView: Java objects are offered to page scripts under a
 * namespace ({@link #addJavascriptObject}); a script calls "namespace.method" with one argument
 * through the {@code _dsbridge} interface ({@link #call}), and the app calls the page's registered
 * handlers with {@link #callHandler}.
 */
public class DWebView extends WebView {

    /** Name of the interface page scripts call (window._dsbridge.call(method, args)). */
    public static final String BRIDGE_NAME = "_dsbridge";

    private final Map<String, Object> javaScriptNamespaceInterfaces = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int callID = 0;

    public DWebView(Context context) {
        super(context);
        init();
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, BRIDGE_NAME);
    }

    /**
     * Offers the {@link JavascriptInterface} methods of {@code object} to page scripts as
     * "namespace.method" (a null namespace means no prefix).
     */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javaScriptNamespaceInterfaces.put(namespace, object);
        }
    }

    public void removeJavascriptObject(String namespace) {
        javaScriptNamespaceInterfaces.remove(namespace == null ? "" : namespace);
    }

    /**
     * Runs a script call: {@code methodName} is "namespace.method" (or "method" for the empty
     * namespace), {@code argStr} the JSON {"data": arg}. Answers the JSON {"code": 0, "data": result}
     * or {"code": -1} when no such method is offered.
     */
    public String call(String methodName, String argStr) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("code", -1);
            String namespace = "";
            String method = methodName == null ? "" : methodName;
            int dot = method.lastIndexOf('.');
            if (dot >= 0) {
                namespace = method.substring(0, dot);
                method = method.substring(dot + 1);
            }
            Object target = javaScriptNamespaceInterfaces.get(namespace);
            if (target == null) {
                return ret.toString();
            }
            Object arg = null;
            if (argStr != null && !argStr.isEmpty()) {
                JSONObject args = new JSONObject(argStr);
                arg = args.opt("data");
            }
            Method m = findMethod(target.getClass(), method);
            if (m == null) {
                return ret.toString();
            }
            m.setAccessible(true);
            Object result = m.invoke(target, arg);
            ret.put("code", 0);
            ret.put("data", result == null ? JSONObject.NULL : result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    private static Method findMethod(Class<?> cls, String name) {
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == 1
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                return m;
            }
        }
        return null;
    }

    /**
     * Calls the page's handler {@code method} with {@code args} (on the main thread); a page that
     * registered no such handler ignores it.
     */
    public void callHandler(String method, Object[] args) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("callbackId", callID++);
            JSONArray data = new JSONArray();
            if (args != null) {
                for (Object arg : args) {
                    data.put(arg);
                }
            }
            message.put("data", data.toString());
        } catch (JSONException e) {
            return;
        }
        final String script = "window._handleMessageFromNative&&window._handleMessageFromNative(" + message + ")";
        Runnable run = () -> evaluateJavascript(script, null);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            run.run();
        } else {
            mainHandler.post(run);
        }
    }
}
