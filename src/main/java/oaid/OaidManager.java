package oaid;

/**
 * Holds the device's advertising id (OAID) once a worker has read it.
 */
public final class OaidManager {
    public static volatile OaidManager instance;

    public volatile String oaid;
}
