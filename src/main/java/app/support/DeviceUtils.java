/*
 * Reads device and SIM identifiers, mostly through reflection on TelephonyManager. getDeviceImei
 * and getDeviceImsi first read a slot-specific value from CacheStore, with the slot taken from
 * SimCardUtils. They query the phone only when that value is empty, the matching Defaults flag is
 * set and hasPermission reports READ_PHONE_STATE as granted. getLocalIpAddress and
 * getSimSerialNumber are gated by their own Defaults flags. The other helpers read the app label,
 * test for the main process and post work to the main looper.
 */
package app.support;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

import authstate.Defaults;
import app.util.StringUtils;

public final class DeviceUtils {
    /**
     * 获取设备IMEI
     * 注意权限：Manifest.permission.READ_PHONE_STATE
     *
     * @param context   上下文
     * @param slotIndex 卡槽
     */
    public static String getImei(Context context, int slotIndex) {
        // Calls getImei(int) by reflection; any failure, including a missing method or a denied
        // permission, yields "".
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method method = telephonyManager.getClass().getMethod("getImei", int.class);
            return (String) method.invoke(telephonyManager, slotIndex);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Synchronized on the class, so it serializes with getAppName; if EnvironmentChecker.check
     * throws, the result is true.
     */
    public synchronized static boolean isEnvironmentOk(Context context) {
        try {
            return EnvironmentChecker.check(context);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * 获取设备IMEI
     */
    public static String getDeviceImei(Context context) {
        String imei = "";
        try {
            // Slot 0 uses the key suffix 1 and every other slot uses suffix 2.
            int slot = SimCardUtils.getSlotIndex(context, 1);
            if (slot == 0) {
                imei = CacheStore.get(context, "deviceImei1", null);
            } else {
                imei = CacheStore.get(context, "deviceImei2", null);
            }
            if (StringUtils.isEmpty(imei)) {
                if (Defaults.imeiEnabled) {
                    if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        imei = getImei(context, slot);
                        if (StringUtils.isNotEmpty(imei)) {
                            if (slot == 0) {
                                CacheStore.put(context, "deviceImei1", imei);
                            } else {
                                CacheStore.put(context, "deviceImei2", imei);
                            }
                        } else {
                            // After an empty lookup, both keys are set to "1". The current call
                            // still returns the empty value, but later calls read "1" from the
                            // cache, which is not empty, so the phone is not queried again.
                            CacheStore.put(context, "deviceImei1", "1");
                            CacheStore.put(context, "deviceImei2", "1");
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception leaves imei as it was at that point.
            e.printStackTrace();
        }
        return imei;
    }

    /**
     * 获取 App 正在使用的 LauncherName (启动名) 没有就返回 null
     */
    public synchronized static String getAppName(Context applicationContext) {

        try {
            PackageManager manager = applicationContext.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(applicationContext.getPackageName(), 0);
            // labelRes is the resource id of the application label; any failure to resolve it is
            // logged and null is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            return applicationContext.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the unique subscriber ID, for example, the IMSI for a GSM phone.
     * <p>
     * Requires Permission:
     * Manifest.permission.READ_PHONE_STATE
     *
     * @return Subscriber ID
     */
    public static String getSubscriberId(Context context) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        Object object;
        // The hidden overload takes a long subscription id on API 21 and an int on other levels.
        // Reflection exceptions are not caught here and propagate to the caller.
        if (Build.VERSION.SDK_INT == 21) {
            Method m = tm.getClass().getMethod("getSubscriberId", long.class);
            object = m.invoke(tm, SimCardUtils.getSubscriptionId(context));
        } else {
            Method m = tm.getClass().getMethod("getSubscriberId", int.class);
            object = m.invoke(tm, SimCardUtils.getSubscriptionId(context));
        }
        return object == null ? null : object.toString();
    }

    public static String getLocalIpAddress() {
        String des = "";
        try {
            if (Defaults.ipEnabled) {
                String found = "";
                // Scans every interface and address and keeps overwriting found, so the last
                // non-loopback IPv4 address in enumeration order wins.
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface intf : interfaces) {
                    List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                    for (InetAddress addr : addrs) {
                        if (!addr.isLoopbackAddress()) {
                            if (addr instanceof Inet4Address) {
                                found = addr.getHostAddress();
                            }
                        }
                    }
                }
                // Stays "" when the flag is off, when no IPv4 address is found, or when an
                // exception occurs.
                des = found;
            }
        } catch (Exception ignored) {
        }
        return des;
    }

    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(Context context) {
        // "1" is the result whenever the flag is off, permission is missing, the manager is null,
        // the serial is empty or the call throws.
        String serialNumber = "1";

        try {
            if (Defaults.simSerialEnabled) {
                if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        serialNumber = telephonyManager.getSimSerialNumber();
                    }
                    if (StringUtils.isEmpty(serialNumber)) {
                        serialNumber = "1";
                    }
                }
            }
        } catch (Exception e) {
        }

        return serialNumber;
    }

    /**
     * Whether this code runs in the app's main process (its process name is the package name).
     * When the process list cannot be read, the main process is assumed.
     */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        java.util.List<android.app.ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return true;
        }
        // If no running process matches this pid, the method falls through and returns true.
        int pid = android.os.Process.myPid();
        for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return true;
    }

    public static void runOnUiThread(Runnable runnable) {
        // 判断当前要执行runnable的线程是不是主线程（UI线程）
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread the runnable runs before this method returns; from any other
            // thread it runs later, after being queued on the main looper.
            runnable.run();
        } else {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(runnable);
        }
    }

    /**
     * 是否有该权限
     */
    public static boolean hasPermission(Context context, String permission) {
        PackageManager pm = context.getPackageManager();
        return pm.checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 获取设备唯一编号（IMSI(国际移动用户识别码）--匹配GSM网络）
     */
    public static String getDeviceImsi(Context context) {

        String imsi = "";
        try {
            // Uses the same cache scheme as getDeviceImei, with deviceImsi keys. Here an exception
            // thrown by getSubscriberId is swallowed silently.
            int slot = SimCardUtils.getSlotIndex(context, 1);
            if (slot == 0) {
                imsi = CacheStore.get(context, "deviceImsi1", null);
            } else {
                imsi = CacheStore.get(context, "deviceImsi2", null);
            }
            if (StringUtils.isEmpty(imsi)) {
                if (Defaults.imsiEnabled) {
                    if (hasPermission(context, Manifest.permission.READ_PHONE_STATE)) {
                        imsi = getSubscriberId(context);
                        if (StringUtils.isNotEmpty(imsi)) {
                            if (slot == 0) {
                                CacheStore.put(context, "deviceImsi1", imsi);
                            } else {
                                CacheStore.put(context, "deviceImsi2", imsi);
                            }
                        } else {
                            CacheStore.put(context, "deviceImsi1", "1");
                            CacheStore.put(context, "deviceImsi2", "1");
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return imsi;
    }
}
