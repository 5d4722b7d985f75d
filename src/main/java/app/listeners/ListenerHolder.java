/*
 * Holds one process-wide Listener in a public, mutable static field.
 */
package app.listeners;

public final class ListenerHolder {
    public static Listener listener;

    public interface Listener {
    }
}
