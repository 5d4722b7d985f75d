/*
 * Gets an identifier by reflectively calling getOAID(Context) on a platform implementation class,
 * which is loaded once when this class initializes. The static block fills three shared fields. If
 * any step fails, later fields stay null, isSupported reports false, and fetchId returns a result
 * whose id is null.
 */
package app.oaid;

import android.content.Context;

import app.oaid.api.IdProvider;
import logging.Logger2;

import java.lang.reflect.Method;

public final class ReflectiveIdProvider implements IdProvider {

    public static Method getOaidMethod;

    public static Object implInstance;

    public static Class<?> implClass;

    static {
        try {
            implClass = Class.forName("com.android.id.impl.IdProviderImpl");
            // newInstance needs an accessible no-argument constructor; if it throws, getOaidMethod
            // is never looked up.
            implInstance = implClass.newInstance();
            getOaidMethod = implClass.getMethod("getOAID", Context.class);
        } catch (Throwable e) {
            Logger2.getLogger().logAtThrowable(1, "Api#static reflect exception! ", e);
        }
    }


    @Override
    public final boolean isSupported(Context context) {
        return implClass != null
                && implInstance != null && getOaidMethod != null;
    }

    @Override
    public final IdResult fetchId(Context context) {
        try {
            IdResult idResult = new IdResult();
            Method method = getOaidMethod;
            Object impl = implInstance;
            String id = null;
            if (impl != null && method != null) {
                try {
                    Object o = method.invoke(impl, context);
                    // A non-String result throws ClassCastException, which the inner catch turns
                    // into a null id.
                    id = o != null ? (String) o : null;
                } catch (Throwable e) {
                    id = null;
                }
            }
            idResult.id = id;
            return idResult;
        } catch (Throwable e) {
            Logger2.getLogger().logAtThrowable(1, "invokeMethod get oaid failed", e);
            return null;
        }
    }
}
