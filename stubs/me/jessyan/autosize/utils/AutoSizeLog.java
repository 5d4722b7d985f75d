// Stand-in for AndroidAutoSize (not served): its log switch.
package me.jessyan.autosize.utils;

public final class AutoSizeLog {

    private static boolean sDebug;

    private AutoSizeLog() {
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }
}
