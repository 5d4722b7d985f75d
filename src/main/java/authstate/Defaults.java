package authstate;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Process-wide state and switches of the app's copy of the one-key login SDK (authsdk, app.auth):
 * init state, the flags that serialise requests, timing marks and which device
 * identifiers the SDK may read.
 */
public final class Defaults {

    private Defaults() {
    }

    /** 0 = set up again by LoginManager. */
    public static int initState = 0;
    /** Set once the SDK init task has been queued. */
    public static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /** 0 = not initialised, 2 = initialised (AuthReporter.startAuth). */
    public static final AtomicInteger statusCode = new AtomicInteger(0);

    /** A phone-info request runs; another one only marks {@link #pending}. */
    public static final AtomicBoolean running = new AtomicBoolean(false);
    public static final AtomicBoolean pending = new AtomicBoolean(false);
    /** A one-key login is being opened. */
    public static final AtomicBoolean loginInProgress = new AtomicBoolean(false);
    /** Only one carrier login at a time: startOpenLoginAuth takes it, a failure gives it back. */
    public static final AtomicBoolean canStart = new AtomicBoolean(true);
    /** The current login works from cached pre-login data. */
    public static boolean fromCache = false;

    public static long startTime = System.currentTimeMillis();
    public static long authStartUptime;
    public static long authStartWall;
    public static long loginStartUptime;
    public static long cacheStartUptime;
    public static long cacheStartWall;
    public static long cacheEndUptime;

    /** Seconds the phone-info request may take (the init response may change it). */
    public static int phoneInfoTimeOut = 4;
    /** Milliseconds taken off the HTTP time budget of the first attempt. */
    public static int timeoutOffset = 0;

    /** Which device identifiers the SDK reads. */
    public static boolean oaidEnabled = false;
    public static boolean imeiEnabled = false;
    public static boolean imsiEnabled = false;
    public static boolean ipEnabled = true;
    public static boolean simSerialEnabled = false;
    public static boolean ENABLE_MAC_FALLBACK = false;
}
