package app.support;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Device facts of the one-key login SDK copy: the SIM's operator as CMCC, CUCC or CTCC (null when
 * unknown or no SIM); a value stored under "operator_sub" takes precedence.
 */
public final class PrefHelper {

    private PrefHelper() {
    }

    public static boolean containsKey(Context context, String key) {
        return CacheStore.contains(context, key);
    }

    public static String readOperator(Context context) {
        if (context == null) {
            return null;
        }
        if (CacheStore.contains(context, "operator_sub")) {
            return CacheStore.getString(context, "operator_sub", null);
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = tm == null ? null : tm.getSimOperator();
        if (TextUtils.isEmpty(simOperator)) {
            return null;
        }
        switch (simOperator) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return null;
        }
    }
}
