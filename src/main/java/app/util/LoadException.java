package app.util;

/**
 * Checked exception that carries only a detail message.
 */
public final class LoadException extends Exception {

    private static final long SERIAL_VERSION = 1L;

    public LoadException(String detailMessage) {
        super(detailMessage);
    }
}
